/*
 * Adjusts frame-rate ranges and capability answers per device flag from DeviceInfo, as a
 * VendorRestrictions subclass. updateVendorFrameRateRanges edits the caller's range list, and
 * applyVendorFrameRateRestrictions adds or removes rates in a per-resolution set. The boolean
 * queries then decide graphics processor, EIS and manual exposure support, and video HDR always
 * comes back false. Decisions rest on the static DeviceInfo flags and, for some branches, the
 * camera id or isBackCamera from cameraInfo.
 */
package com.calmezo.camera.utils.vendors

import android.hardware.camera2.CameraCharacteristics
import android.util.Range
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.DeviceInfo

/**
 * Keeps no state beyond what VendorRestrictions stores from the constructor arguments.
 */
open class OnePlusRestrictions(cameraInfo: CameraInfo, characteristics: CameraCharacteristics, flags: Int) : VendorRestrictions(cameraInfo, characteristics, flags) {

    init {
        initializeFrameRateMaps()
    }

    /**
     * The list is an ArrayList, so [30,60] is appended even when an equal range is already there;
     * for camera "2" on the isOnePlus8 group, the list is replaced by the single range [30,30].
     */
    override fun updateVendorFrameRateRanges(fpsRanges: ArrayList<Range<Int>>) {

        if (DeviceInfo.isOnePlus7 || DeviceInfo.isOnePlus7T || DeviceInfo.isOnePlusNord) {
            fpsRanges.add(Range(30, 60))
        }

        if (DeviceInfo.isOnePlus8 || DeviceInfo.isOnePlus8Pro || DeviceInfo.isOnePlus8T) {

            if (cameraInfo.cameraID == "2") {
                fpsRanges.clear()
                fpsRanges.add(Range(30, 30))
            }
        }
    }


    /**
     * Resolution buckets are 540..1080, 1152..1520, 1808..2160 and 2161..3240, and other values
     * change nothing; each `return` inside `with` leaves the whole function.
     */
    override fun applyVendorFrameRateRestrictions(resolution: Int, fps: HashSet<Int>) {

        with(DeviceInfo) {

            when (resolution) {
                in 540 until 1081   -> {

                    if (isOnePlus7 || isOnePlus7T || isOnePlusNord) {

                        for (requiredFPS in 31..60) {
                            fps.add(requiredFPS)
                        }
                    }   else if (isOnePlus8 || isOnePlus8Pro || isOnePlus8T) {
                        fps.add(60)
                        return
                    }   else if (isOnePlus9 || isOnePlus10Pro)  {

                        for (requiredFPS in 31..60) {
                            fps.add(requiredFPS)
                        }
                    }
                }
                in 1152 until 1521  -> {

                    if (isOnePlusNord) {
                        for (requiredFPS in 31..60) {
                            // In the middle bucket, isOnePlusNord loses 31..60 instead of gaining
                            // them; removing rates that are absent does nothing to a HashSet.
                            fps.remove(requiredFPS)
                        }
                    }   else if (isOnePlus8 || isOnePlus8Pro || isOnePlus8T)    {

                        if (cameraInfo.isBackCamera) {
                            fps.add(60)
                            return
                        }
                    }   else if (isOnePlus9)    {

                        if (cameraInfo.isBackCamera) {
                            // On a back camera 120 comes out before 31..60 go in, so a 1152..1520
                            // request ends with 31..60 but no 120.
                            fps.remove(120)

                            for (requiredFPS in 31..60) {
                                fps.add(requiredFPS)
                            }
                        }
                    }   else if (isOnePlus10Pro)    {

                        for (requiredFPS in 31..60) {
                            fps.add(requiredFPS)
                        }
                    }
                }
                in 1808 until 2161  -> {

                    if (isOnePlus7 || isOnePlus7T || isOnePlusNord) {

                        for (requiredFPS in 31..60) {
                            fps.add(requiredFPS)
                        }
                    }   else if (isOnePlus8 || isOnePlus8Pro || isOnePlus8T)    {

                        if (cameraInfo.isBackCamera) {
                            fps.add(60)
                            return
                        }

                    }   else if (isOnePlus9 || isOnePlus10Pro)  {

                        if (cameraInfo.isBackCamera)   {
                            fps.remove(120)

                            for (requiredFPS in 31..60) {
                                fps.add(requiredFPS)
                            }
                        }
                    }
                }
                in 2161 until 3241  -> {

                    if  (isOnePlus9 || isOnePlus10Pro)  {

                        for (requiredFPS in 31..60)   {
                            fps.add(requiredFPS)
                        }
                    }   else if (isOnePlus8Pro) {
                        // In the top bucket only isOnePlus8Pro gains 60, and isOnePlus8 and
                        // isOnePlus8T get nothing.
                        fps.add(60)
                        return
                    }
                }
            }

        }
    }

    /**
     * e.g. 2160 at 60 on isOnePlus8 gives false, 1080 at 60 there gives true, and isOnePlus9 gives
     * false for any rate above 30 whatever the resolution.
     */
    override fun isVendorGraphicsProcessorSupported(resolution: Int, frameRate: Int): Boolean {
        val device                  = DeviceInfo
        val unsupportedResolution   = 1836
        val unsupportedFrameRates   = 30

        if (device.isOnePlusNord ||
            device.isOnePlus8 ||
            device.isOnePlus8Pro ||
            device.isOnePlus8T)   {

            if (resolution >= unsupportedResolution) {

                if (frameRate > unsupportedFrameRates) {
                    return false
                }
            }
        }   else if (device.isOnePlus9)    {

            if (frameRate > unsupportedFrameRates)  {
                return false
            }
        }

        return true
    }


    /**
     * The when is checked top-down, so a device matching any of the four flags gets false; one
     * matching none gets defaultVal, and resolution and frameRate are never read.
     */
    override fun isVendorEISSupported(resolution: Int?, frameRate: Int?, defaultVal: Boolean): Boolean {

         with (DeviceInfo)  {
             val isSupported = when {
                 isOnePlusNord  -> false
                 isOnePlus8     -> false
                 isOnePlus8Pro  -> false
                 isOnePlus9     -> false
                 else              -> defaultVal
             }

            return isSupported
        }


    }

    override fun getVendorMaxResolution(maxSize: Int): Int {
        return maxSize
    }

    /**
     * Returns false only from 120 up and defaultVal below it, e.g. 60 returns defaultVal and 240
     * returns false.
     */
    override fun isVendorManualExposureSupported(frameRate: Int, defaultVal: Boolean): Boolean {
        return if (frameRate <= 30) {
            defaultVal
        }   else    {

            if (frameRate >= 120)   {
                false
            }   else    {
                defaultVal
            }
        }
    }


    override fun isVideoHDRSupported(resolution: Int?, frameRate: Int?): Boolean    = false


}
