/*
 * Extends the base camera info with vendor-specific characteristics that are read through custom
 * keys built once in the companion object. Each list property first checks whether its key is
 * present. It then reads the raw array and maps the entries to enums or ints, and yields an empty
 * list when the key is absent. The priority flags and maxAeRegions are derived from those lists,
 * so they have to stay declared below them. The init block runs last and merges the extra focal
 * lengths into the inherited list.
 */
package com.calmezo.camera.utils

import android.annotation.SuppressLint
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest

@SuppressLint("InlinedApi")
class SonyCameraInfo(
  cameraID: String,
  characteristics: CameraCharacteristics,
  isHiddenCamera: Boolean = false,
  isPrivateCamera: Boolean = false,
  flags: Int = 0
) : CameraInfo(cameraID, characteristics, isHiddenCamera, isPrivateCamera, flags) {

    companion object {
        val SONY_AVAILABLE_CINEMA_PROFILES =
            CameraAPITools.buildCameraCharacteristicsKey("com.sonymobile.control.availableCinemaProfiles", ByteArray::class.java)
        val SONY_AE_AVAILABLE_MODES =
            CameraAPITools.buildCameraCharacteristicsKey("com.sonymobile.control.aeAvailableModes", ByteArray::class.java)
        val SONY_AE_AVAILABLE_REGION_MODES =
            CameraAPITools.buildCameraCharacteristicsKey("com.sonymobile.control.aeAvailableRegionModes", ByteArray::class.java)
        val SONY_AF_AVAILABLE_REGION_MODES =
            CameraAPITools.buildCameraCharacteristicsKey("com.sonymobile.control.afAvailableRegionModes", ByteArray::class.java)
        val SONY_AVAILABLE_FOCAL_LENGTHS =
            CameraAPITools.buildCameraCharacteristicsKey("com.sonymobile.lens.availableFocalLengths", FloatArray::class.java)
        val SONY_WB_AVAILABLE_MODES =
            CameraAPITools.buildCameraCharacteristicsKey("com.sonymobile.control.wbAvailableModes", ByteArray::class.java)
        val SONY_AVAILABLE_VIDEO_STABILIZATION_MODES =
            CameraAPITools.buildCameraCharacteristicsKey("com.sonymobile.control.availableVideoStabilizationModes", ByteArray::class.java)
        val SONY_AVAILABLE_VIDEO_MULTI_FRAME_HDR_MODES =
            CameraAPITools.buildCameraCharacteristicsKey("com.sonymobile.control.availableVideoMultiFrameHdrModes", ByteArray::class.java)
    }

    /**
     * LinkedHashSet drops repeats but keeps first-seen order, and toEnum maps unknown codes to
     * AUTO. For example, the bytes [1, 7, 9] give [AUTO, SHUTTER_PRIORITY].
     */
    val sonyAeAvailableModes: List<SonyAeMode> = if (containsKey(SONY_AE_AVAILABLE_MODES))
      LinkedHashSet<SonyAeMode>()
          .also { modes ->
            characteristics[SONY_AE_AVAILABLE_MODES]
                ?.forEach { mode -> modes += SonyAeMode.toEnum(mode.toInt()) }
          }
          .toList()
    else
        listOf()
    val sonyAfAvailableRegionModes: List<SonyAfRegionMode> = if (containsKey(SONY_AF_AVAILABLE_REGION_MODES))
      mutableListOf<SonyAfRegionMode>().also { regionModes ->
        val lastModeIndex = SonyAfRegionMode.values().maxOf { it.ordinal }
        characteristics[SONY_AF_AVAILABLE_REGION_MODES]?.forEach { regionMode ->
          if (regionMode <= lastModeIndex) {
            regionModes += SonyAfRegionMode.values()[regionMode.toInt()]
          }
        }
      }
    else
        listOf()
    /**
     * The raw codes are kept as ints, and checkAeRegions looks for code 5 in this list.
     */
    val sonyAeAvailableRegionModes: List<Int> = if (containsKey(SONY_AE_AVAILABLE_REGION_MODES))
      mutableListOf<Int>().also { regionModes ->
        characteristics[SONY_AE_AVAILABLE_REGION_MODES]?.forEach { regionMode ->
          regionModes += regionMode.toInt()
        }
      }
    else
        listOf()
    /**
     * Each byte is used directly as the enum ordinal, so the declaration order of
     * SonyCinemaProfile must match the device's numbering.
     */
    val sonyAvailableCinemaProfiles: List<SonyCinemaProfile> = if (containsKey(SONY_AVAILABLE_CINEMA_PROFILES))
      mutableListOf<SonyCinemaProfile>().also { profiles ->
        val lastProfileIndex = SonyCinemaProfile.values().maxOf { it.ordinal }
        characteristics[SONY_AVAILABLE_CINEMA_PROFILES]?.forEach { profile ->
          if (profile <= lastProfileIndex) {
            profiles += SonyCinemaProfile.values()[profile.toInt()]
          }
        }
      }
    else
        listOf()
    /**
     * Uses the same ordinal mapping: byte 2 gives TEMPERATURE, and 5 or above is dropped.
     */
    val sonyWbAvailableModes: List<SonyWbMode> = if (containsKey(SONY_WB_AVAILABLE_MODES))
      mutableListOf<SonyWbMode>().also { wbModes ->
        val lastModeIndex = SonyWbMode.values().maxOf { it.ordinal }
        characteristics[SONY_WB_AVAILABLE_MODES]?.forEach { wbMode ->
          if (wbMode <= lastModeIndex) {
            wbModes += SonyWbMode.values()[wbMode.toInt()]
          }
        }
      }
    else
        listOf()
    val sonyAvailableVideoStabilizationModes: List<Int> = if (containsKey(SONY_AVAILABLE_VIDEO_STABILIZATION_MODES))
      mutableListOf<Int>().also { stabilizationModes ->
        characteristics[SONY_AVAILABLE_VIDEO_STABILIZATION_MODES]?.forEach { mode ->
          stabilizationModes += mode.toInt()
        }
      }
    else
        listOf()
    val sonyAvailableVideoMultiFrameHdrModes: List<Int> = if (containsKey(SONY_AVAILABLE_VIDEO_MULTI_FRAME_HDR_MODES))
      mutableListOf<Int>().also { hdrModes ->
        characteristics[SONY_AVAILABLE_VIDEO_MULTI_FRAME_HDR_MODES]?.forEach { mode ->
          hdrModes += mode.toInt()
        }
      }
    else
        listOf()
    var isSonyFpsControlSupported = false
        private set

    /**
     * These read sonyAeAvailableModes during construction, so that list must already be
     * initialized above this point.
     */
    override val isAEShutterPrioritySupported =
        sonyAeAvailableModes.contains(SonyAeMode.SHUTTER_PRIORITY)
    override val isAEIsoPrioritySupported =
        sonyAeAvailableModes.contains(SonyAeMode.ISO_PRIORITY)
    /**
     * checkAeRegions reads sonyAeAvailableRegionModes, so moving this above that property would
     * read a list that is not yet set.
     */
    override val maxAeRegions = checkAeRegions()

    init {
        if (containsKey(SONY_AVAILABLE_FOCAL_LENGTHS)) {
            // Appends only the vendor focal lengths that are not already listed. The cast requires
            // the inherited list to be an ArrayList at runtime.
            characteristics[SONY_AVAILABLE_FOCAL_LENGTHS]
                ?.forEach { focalLength ->
                    if (!availableFocalLengths.contains(focalLength)) {
                        (availableFocalLengths as ArrayList).add(focalLength)
                    }
                }
        }
    }

    private fun checkAeRegions(): Int {
        // Infix `and` binds tighter than `>`, so this tests bit value 8. For example, flags 12
        // sets it, and the reported count is returned even without region mode 5.
        val supportedFromApi = flags and 8 > 0
        // A missing max-regions entry counts as zero regions.
        val regions = characteristics[CameraCharacteristics.CONTROL_MAX_REGIONS_AE] ?: 0

        // Returns the device count only when the flag bit or region mode 5 allows it, and
        // otherwise reports no AE regions.
        if (supportedFromApi || sonyAeAvailableRegionModes.contains(5))
            return regions
        return 0
    }

    /**
     * Treats a key as present if it is listed publicly or, when DeviceInfo.atLeast10 holds, among
     * the keys that need permission, so that such keys are still read.
     */
    private fun containsKey(key: CameraCharacteristics.Key<*>) =
        characteristics.keys.contains(key) || (
            DeviceInfo.atLeast10 &&
                characteristics.keysNeedingPermission.contains(key)
        )

    /**
     * Checks the request keys that the device reports it accepts.
     */
    private fun containsKey(key: CaptureRequest.Key<*>) =
        characteristics.availableCaptureRequestKeys.contains(key)

    enum class SonyAeMode(val value: Int) {
        AUTO(1),
        ISO_PRIORITY(5),
        SHUTTER_PRIORITY(9);

        companion object {
            /**
             * Codes other than 1, 5 and 9 become AUTO, so an unrecognized device mode never counts
             * as a priority mode.
             */
            fun toEnum(value: Int) = when (value) {
                1 -> AUTO
                5 -> ISO_PRIORITY
                9 -> SHUTTER_PRIORITY
                else -> AUTO
            }
        }
    }

    enum class SonyAfRegionMode {
        CENTER, MULTI, FACE, USE_REGIONS
    }

    enum class SonyCinemaProfile {
        OFF, VENICE_CS, OPAQUE, BRIGHT, WARM, STRONG, COOL, SOFT, SOFT_MONOCHROME, NA, CINEMA_10
    }

    enum class SonyWbMode {
        OFF, RATIO, TEMPERATURE, AUTO_AMBIENCE_PRIO, AUTO_WHITE_PRIO
    }
}
