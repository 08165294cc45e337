package com.calmezo.camera.utils.vendors

import android.hardware.camera2.CameraCharacteristics
import android.media.CamcorderProfile
import android.os.Build
import android.util.Range
import android.util.Size

import com.calmezo.camera.utils.CameraInfo

import java.util.HashSet

/** Contains main fps/resolution/HDR restrictions common to all cameras */
abstract class VendorRestrictions(
    protected val cameraInfo: CameraInfo,
    private val characteristics: CameraCharacteristics,
    private val flags: Int = 0
) {
    /**
     * Both bounds start at 30, so the scan below only lowers the minimum or raises the maximum.
     * For example, ranges [15,30] and [60,60] give a minimum of 15 and a maximum of 60.
     */
    protected var minFrameRate: Int = 30
    private var maxFrameRate1080: Int = 30
    val fpsRanges: ArrayList<Range<Int>>
    val fpsByResolutionWithoutFlags = HashMap<Int, List<Int>>()
    val fpsByResolution = HashMap<Int, List<Int>>()

    init {
        // The non-null assertion throws if the camera reports no target FPS ranges. The copy is
        // mutable so subclasses can edit it in updateVendorFrameRateRanges.
        fpsRanges = ArrayList(characteristics[CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES]!!.toList())
    }

    protected fun initializeFrameRateMaps() {
        // The vendor edits must run before the min/max scan and the map building, so both see the
        // adjusted ranges.
        updateVendorFrameRateRanges(fpsRanges)
        fpsRanges.forEach { range ->
            if (range.upper > maxFrameRate1080) maxFrameRate1080 = range.upper
            if (range.lower < minFrameRate) minFrameRate = range.lower
        }

        // Both maps apply the same profile and vendor rules. The flags can only add rates to
        // fpsByResolution, never remove them.
        populateFrameRateMap(false)
        populateFrameRateMap(true)
    }

    /** Populate [fpsByResolution] map if [applyFlags] is true, otherwise [fpsByResolutionWithoutFlags] */
    private fun populateFrameRateMap(applyFlags: Boolean = true) {
        // The 540 fallback is used only when there are no native 16:9 sizes, and then the loop
        // below adds nothing.
        val maxNativeHeight = cameraInfo.native16x9Resolutions.maxByOrNull { it.height }?.height ?: 540

        val vendorMaxResolution = getVendorMaxResolution(maxNativeHeight)
        val highSpeedSizes = cameraInfo.streamConfigurationMap.highSpeedVideoSizes

        for (size in cameraInfo.native16x9Resolutions) {
            if (vendorMaxResolution < size.height) continue // avoid resolutions that are not supported due to vendor restriction eg: 4K

            val fpsList = hashSetOf<Int>()

            // High-speed ranges contribute only their upper bound.
            if (highSpeedSizes.contains(size))
                for (range in cameraInfo.streamConfigurationMap.getHighSpeedVideoFpsRangesFor(size))
                    fpsList.add(range.upper)

            // Every integer in a range is added, so [15,30] adds 16 values. Above 1080 lines, a
            // range whose upper bound exceeds 30 is dropped entirely.
            for (fpsRange in fpsRanges) {
                // above 1080, skip ranges going over 30
                if (size.height > 1080 && fpsRange.upper > 30) continue
                (fpsRange.lower..fpsRange.upper).forEach { fpsList.add(it) }
            }

            // Profile rates are added before the vendor filter, so a vendor can remove them. Flag
            // rates are added after it, so a vendor cannot remove those.
            applyCamcorderProfiles(size.height, fpsList)
            applyVendorFrameRateRestrictions(size.height, fpsList)

            if (applyFlags) {
                // adds 12-30
                if (flags and 0x100 > 0) (12..30).forEach { fpsList.add(it) }
                // adds 31-60
                if (flags and 0x80 > 0) (31..60).forEach { fpsList.add(it) }
                // adds 60
                if (flags and 0x200 > 0) fpsList.add(60)
            }

            // A height left with no rates gets no map entry, so lookups for it return null.
            if (fpsList.isNotEmpty()) {
                val listFPS = ArrayList(fpsList)
                if (fpsList.size > 1) listFPS.sort()
                // Maps are keyed by height, so a later size with the same height overwrites an
                // earlier one.
                if (applyFlags) fpsByResolution[size.height] = listFPS
                else fpsByResolutionWithoutFlags[size.height] = listFPS
            }
        }
    }

    /** Populate [fpsList] with available FPS defined in [CamcorderProfile] */
    private fun applyCamcorderProfiles(resolution: Int, fpsList: HashSet<Int>) {
        // The camera ID must be numeric, or toInt throws NumberFormatException.
        val cameraId = cameraInfo.cameraID.toInt()
        when (resolution) {
            540 -> {}
            720 -> {
                if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P))
                    fpsList.add(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P).videoFrameRate)
                if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH_SPEED_720P))
                    fpsList.add(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH_SPEED_720P).videoFrameRate)
            }
            1080 -> {
                if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P))
                    fpsList.add(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P).videoFrameRate)
                if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH_SPEED_1080P))
                    fpsList.add(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH_SPEED_1080P).videoFrameRate)
            }
            1152 -> {
                // QUALITY_2K exists only from API 30 and QUALITY_8KUHD only from API 31.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2K))
                        fpsList.add(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_2K).videoFrameRate)
                }
            }
            2160 -> {
                if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P))
                    fpsList.add(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_2160P).videoFrameRate)
                if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_HIGH_SPEED_2160P))
                    fpsList.add(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH_SPEED_2160P).videoFrameRate)
            }
            4320 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_8KUHD))
                        fpsList.add(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_8KUHD).videoFrameRate)
                }
            }
        }
    }

    /**
     * vendor device types to return the maximum supported resolution
     * (used on [fpsByResolution] map for every camera2 devices)
     */
    protected abstract fun getVendorMaxResolution(maxSize: Int): Int

    /** vendor device types to update supported frame rate ranges */
    protected abstract fun updateVendorFrameRateRanges(fpsRanges: ArrayList<Range<Int>>)

    /**
     * vendor device types to filter maximum frame rate allowed for the [resolution] given
     * @param fpsList frame rate list supported by the [resolution]
     */
    protected abstract fun applyVendorFrameRateRestrictions(resolution: Int, fpsList: HashSet<Int>)

    fun isManualExposureSupported(frameRate: Int): Boolean {
        // This is true only when exposure and ISO ranges are known and the max frame duration is
        // nonzero.
        val default = cameraInfo.exposureTimeRange != null && cameraInfo.isoRange != null && cameraInfo.maxFrameDuration != 0L

        // Flag 8 bypasses the vendor override.
        return if (flags and 8 == 0) isVendorManualExposureSupported(frameRate, default) else default
    }

    /** Override manual exposure support */
    protected abstract fun isVendorManualExposureSupported(frameRate: Int, defaultVal: Boolean): Boolean

    /**
     * vendor device types to get EIS support for the given [resolution] and [frameRate] if provided,
     * otherwise return the default value
     */
    protected abstract fun isVendorEISSupported(resolution: Int? = null, frameRate: Int? = null, defaultVal: Boolean): Boolean

    /** vendor device types to get EIS support for the given [resolution] and [frameRate] if provided */
    fun isEISSupported(resolution: Int = 1080, frameRate: Int = 30): Boolean {
        // Flag 1 bypasses the vendor override, but a camera reporting no modes still returns
        // false.
        val forceSupport = flags and 1 > 0
        val modes = characteristics[CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES]

        return when {
            modes != null -> {
                // There must be more than one mode, meaning something besides a single mode is
                // available.
                val default = modes.size > 1

                if (!forceSupport) isVendorEISSupported(resolution, frameRate, default) else default
            }
            else -> false
        }
    }

    /** Indicate if HDR is supported for the given [resolution] and [frameRate] */
    abstract fun isVideoHDRSupported(resolution: Int? = null, frameRate: Int? = null): Boolean

    /** vendor device types to allow GPU processing, see [isVendorGraphicsProcessorSupported] */
    fun isGraphicsProcessorSupported(resolution: Int, frameRate: Int): Boolean {
        // These checks come before the map lookup, so any rate below 5 returns true even if it is
        // not listed.
        if (frameRate > 60) return false
        if (frameRate < 5) return true
        // Flag 0x20 skips the height cap and the vendor check, but the rate must still appear in
        // fpsByResolution.
        if (flags and 0x20 == 0) {
            if (resolution > 2160) return false // let's not use GPU for extreme high-res
            if (!isVendorGraphicsProcessorSupported(resolution, frameRate)) return false
        }

        return fpsByResolution[resolution]?.contains(frameRate) ?: false
    }

    protected abstract fun isVendorGraphicsProcessorSupported(resolution: Int, frameRate: Int): Boolean

    companion object {
        /**
         * Gets closest matching standard resolution for camera2 rectified resolution.
         */
        internal fun getClosestStandardResolution(height: Int): Int = when {
            height >= 4320 -> 4320
            height >= 3780 -> 3780
            height >= 3240 -> 3240
            height >= 2880 -> 2880
            height >= 2160 -> 2160
            // This band is checked before the 1152 threshold, so 1830 maps to 1836 while 1900 maps
            // to 1152, and 1000 maps to 720.
            height in 1808..1836 -> 1836
            height >= 1152 -> 1152
            height >= 1080 -> 1080
            height >= 720 -> 720
            else -> 540
        }
    }
}
