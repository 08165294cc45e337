/*
 * Tunes frame-rate ranges and capability answers for the devices that DeviceInfo flags, as a
 * VendorRestrictions subclass. updateVendorFrameRateRanges trims the caller's range list in place.
 * applyVendorFrameRateRestrictions adds extra rates to a per-resolution set, and the boolean
 * queries gate the graphics processor, EIS, manual exposure and video HDR by resolution and frame
 * rate. The only inputs read are the cameraInfo held by the base class and the static DeviceInfo
 * flags. decodeString locks CharPartitioner.lock because it loops through index and position
 * fields that live on that shared object.
 */
package com.calmezo.camera.utils.vendors

import android.hardware.camera2.CameraCharacteristics
import android.util.Range
import android.view.View
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.DeviceInfo
import o.CharPartitioner

/**
 * Holds no state of its own; cameraInfo, characteristics and flags are passed straight to
 * VendorRestrictions.
 */
open class MotorolaRestrictions(cameraInfo: CameraInfo, characteristics: CameraCharacteristics, flags: Int) : VendorRestrictions(cameraInfo, characteristics, flags)	{

    /**
     * Runs after the VendorRestrictions constructor, so the fields passed to the base class are
     * already set when initializeFrameRateMaps runs.
     */
    init {
        initializeFrameRateMaps()
    }


    /**
     * Changes the list the caller passes in and only acts for isMotorolaMotoZ3Play; front cameras
     * on that device return early with the list untouched.
     */
    override fun updateVendorFrameRateRanges(fpsRanges: ArrayList<Range<Int>>) {

        if (DeviceInfo.isMotorolaMotoZ3Play)    {

            if (!cameraInfo.isBackCamera) {
                return
            }

            // Drops ranges that top out at 60 but start lower, e.g. [15,60] and [30,60] go while
            // [60,60] stays; the matches are collected first because removing while iterating
            // fpsRanges would throw ConcurrentModificationException.
            val fpsRangeToRemove = fpsRanges.filter { it.upper == 60 && it.lower < 60 }
            for (fpsRange in fpsRangeToRemove) {
                fpsRanges.remove(fpsRange)
            }
        }

    }


    /**
     * Resolutions 540, 576, 720, 900 and 1080 match exactly, others by range, and anything outside
     * every branch leaves fps unchanged; e.g. 1080 on isMotorolaEdge30Pro adds the 30 values
     * 31..60.
     */
    override fun applyVendorFrameRateRestrictions(resolution: Int, fps: HashSet<Int>) {

        // View.MeasureSpec.getSize(0) is 0, so decoding starts at offset 0; the result is compared
        // by value with cameraInfo.cameraID next to the literal id "3".
        val supportedCameraID           = decodeString(charArrayOf('\uda0b', '\uda3b', '\u5446', '\u9a36', '\u8331'), View.MeasureSpec.getSize(0)).intern()
        val device                      = DeviceInfo

        when (resolution)   {
            540, 576   ->  {

                // The early return means a back camera on this device gets only 60 added and skips
                // the checks further down.
                if (device.isMotorolaMotoZ3Play && cameraInfo.isBackCamera) {
                    fps.add(60)
                    return
                }

                if (device.isMotorolaEdge30Pro) {
                    // 31..60 is inclusive, and the HashSet ignores rates that are already present.
                    for (requiredFPS in 31..60) {
                        fps.add(requiredFPS)
                    }
                } else if (device.isMotorolaMotoX30Pro) {

                    if (cameraInfo.cameraID == supportedCameraID || cameraInfo.cameraID == "3") {
                        for (requiredFPS in 31..60) {
                            fps.add(requiredFPS)
                        }
                    }
                }
            }
            720, 900   ->  {

                if (device.isMotorolaMotoZ3Play && cameraInfo.isBackCamera) {
                    fps.add(60)
                    return
                }

                if (device.isMotorolaEdge30Pro) {
                    for (requiredFPS in 31..60) {
                        fps.add(requiredFPS)
                    }
                } else if (device.isMotorolaMotoX30Pro) {

                    if (cameraInfo.cameraID == supportedCameraID || cameraInfo.cameraID == "3") {
                        for (requiredFPS in 31..60) {
                            fps.add(requiredFPS)
                        }
                    }
                }
            }
            1080   ->  {

                if (device.isMotorolaMotoZ3Play && cameraInfo.isBackCamera) {
                    fps.add(60)
                    return
                }

                // At 1080 both this device check and the one above add only 60 for a back camera
                // and stop.
                if (device.isMotorolaMotoEdge20 && cameraInfo.isBackCamera) {
                    fps.add(60)
                    return
                }

                if (device.isMotorolaEdge30Pro) {
                    for (requiredFPS in 31..60) {
                        fps.add(requiredFPS)
                    }
                } else if (device.isMotorolaMotoX30Pro) {

                    if (cameraInfo.cameraID == supportedCameraID || cameraInfo.cameraID == "3") {
                        for (requiredFPS in 31..60) {
                            fps.add(requiredFPS)
                        }
                    }
                }
            }
            in 1152 until 1521, in 1808 until 2161   ->  {

                // `until` excludes its bound, so this branch covers 1152..1520 and 1808..2160,
                // while 2161 falls into the next one.
                if (device.isMotorolaMotoEdge20 && cameraInfo.isBackCamera) {
                    fps.add(60)
                    return
                }

                if (device.isMotorolaEdge30Pro) {
                    for (requiredFPS in 31..60) {
                        fps.add(requiredFPS)
                    }
                } else if (device.isMotorolaMotoX30Pro) {

                    if (cameraInfo.cameraID == supportedCameraID || cameraInfo.cameraID == "3") {
                        for (requiredFPS in 31..60) {
                            fps.add(requiredFPS)
                        }
                    }
                }
            }
            in 2161 until 3241  ->  {

                // Only isMotorolaEdge30Pro gains rates at 2161..3240.
                if (device.isMotorolaEdge30Pro) {
                    for (requiredFPS in 31..60) {
                        fps.add(requiredFPS)
                    }
                }
            }
        }

    }


    /**
     * Returns false for a Motorola device with atLeast9 once frameRate passes 30 or resolution
     * passes 1080, and for isMotorolaMotoZ3Play from 1836 up; e.g. (1080, 60) gives false there,
     * while (1080, 30) gives true.
     */
    override fun isVendorGraphicsProcessorSupported(resolution: Int, frameRate: Int): Boolean   {

        with (DeviceInfo)   {

            if (isMotorola && atLeast9)   {

                if (frameRate > 30) {
                    return false
                }

                if (resolution > 1080 || frameRate > 30)    {
                    return false
                }
            }

            if (isMotorolaMotoZ3Play && resolution >= 1836)   {
                return false
            }

        }
        
        return true

    }


    /**
     * Returns false only when either argument is null and atLeast10 is false; otherwise
     * defaultVal, e.g. (null, 30) below that level gives false.
     */
    override fun isVendorEISSupported(resolution: Int?, frameRate: Int?, defaultVal: Boolean): Boolean  = if ((resolution == null || frameRate == null) && !DeviceInfo.atLeast10)   {false} else {defaultVal}


    override fun getVendorMaxResolution(maxSize: Int): Int = maxSize


    /**
     * Gives defaultVal for any rate below 120 and false from 120 up, e.g. 60 returns defaultVal
     * and 120 returns false.
     */
    override fun isVendorManualExposureSupported(frameRate: Int, defaultVal: Boolean): Boolean = if (frameRate <= 30 || frameRate < 120) {defaultVal} else {false}


    override fun isVideoHDRSupported(resolution: Int?, frameRate: Int?): Boolean = false


    companion object {

        /**
         * The key given to CharPartitioner.transform and also multiplied by each character's
         * position during decoding.
         */
        private const val STRING_KEY = -5203345044109311006L

        // Decodes an encoded string literal: the first 4 characters are a key, the rest is XORed with it
        private fun decodeString(encoded: CharArray, offset: Int): String {
            // index and position are fields on CharPartitioner rather than locals, so two decodes
            // running at once would corrupt each other's loop without the lock.
            synchronized(CharPartitioner.lock) {
                val chars = CharPartitioner.transform(STRING_KEY, encoded, offset)
                // From index 4 on, each character is XORed with one of the first four (index % 4
                // cycles 0..3) and with position times STRING_KEY cut to Int, e.g. index 5 uses
                // chars[1] and position 1.
                CharPartitioner.index = 4
                while (CharPartitioner.index < chars.size) {
                    CharPartitioner.position = CharPartitioner.index - 4
                    chars[CharPartitioner.index] = ((chars[CharPartitioner.index].code xor chars[CharPartitioner.index % 4].code).toLong()
                            xor (CharPartitioner.position * STRING_KEY)).toInt().toChar()
                    CharPartitioner.index++
                }
                // Drops the four leading characters, so an input of n chars yields a string of n −
                // 4.
                return String(chars, 4, chars.size - 4)
            }
        }
    }


}
