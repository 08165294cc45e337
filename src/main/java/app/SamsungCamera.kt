/*
 * Extends BaseCamera for Samsung devices by writing and reading vendor camera2 metadata keys,
 * which the companion object builds once from a name and a type. The init block records in
 * samsungVendorMetadataResultSet which vendor key names the detected device family gets. The
 * overrides check that set before writing the matching request keys. cameraDevice is used as a
 * CaptureRequest builder: values are set on it, and then validateSecondSurface, capture or the
 * base class applies them. initializeHDR reads the HDR level back from capture results.
 */
package app

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.utils.TypeReference
import android.os.Handler
import android.util.Range
import com.calmezo.camera.CalmezoCameraException
import com.calmezo.camera.utils.CameraAPITools
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.DeviceInfo

/**
 * Every argument passes unchanged to BaseCamera, whose initialisation finishes before the init
 * block below fills the vendor key set.
 */
class SamsungCamera @Throws(CalmezoCameraException::class) constructor(
    context: Context,
    newHandler: Handler,
    logHandler: Handler,
    camInfo: CameraInfo,
    recordingStatusListener: RecordingStatus,
    cameraLog: CameraLog
) : BaseCamera(context, newHandler, logHandler, camInfo, recordingStatusListener, cameraLog) {
    /**
     * Each key is only a handle made from a vendor name and a value type, shared by all instances.
     * The device checks in the init block decide which of them the overrides actually write.
     */
    companion object {
        @Suppress("unused")
        private val liveHdrLevelRangeKey: CameraCharacteristics.Key<Range<Int>> =
            CameraAPITools.buildCameraCharacteristicsKey("samsung.android.control.liveHdrLevelRange", object : TypeReference<Range<Int>>() {})

        @Suppress("unused")
        private val meteringAvailableModeKey: CameraCharacteristics.Key<IntArray> =
            CameraAPITools.buildCameraCharacteristicsKey("samsung.android.control.meteringAvailableMode", IntArray::class.java)

        /**
         * AF available mode.
         */
        val pafAvailableModeKey: CameraCharacteristics.Key<Boolean> =
            CameraAPITools.buildCameraCharacteristicsKey("samsung.android.control.pafAvailableMode", Boolean::class.java)

        private val liveHdrLevelResultKey: CaptureResult.Key<Int> =
            CameraAPITools.buildCaptureResultKey("samsung.android.control.liveHdrLevel", Int::class.java)
        /**
         * The fps result keys are never read from results here; their names serve only as flags in
         * samsungVendorMetadataResultSet that enable the request keys of the same name.
         */
        private val recordingMaxFpsResultKey: CaptureResult.Key<Int> =
            CameraAPITools.buildCaptureResultKey("samsung.android.control.recordingMaxFps", Int::class.java)
        private val recordingMinFpsResultKey: CaptureResult.Key<Int> =
            CameraAPITools.buildCaptureResultKey("samsung.android.control.recordingMinFps", Int::class.java)
        private val liveHdrModeResultKey: CaptureResult.Key<Int> =
            CameraAPITools.buildCaptureResultKey("samsung.android.control.liveHdrMode", Int::class.java)
        private val pafModeResultKey: CaptureResult.Key<Int> =
            CameraAPITools.buildCaptureResultKey("samsung.android.control.pafMode", Int::class.java)
        private val liveHdrLevelRequestKey: CaptureRequest.Key<Int> =
            CameraAPITools.buildCaptureRequestKey("samsung.android.control.liveHdrLevel", Int::class.java)
        private val liveHdrModeRequestKey: CaptureRequest.Key<Int> =
            CameraAPITools.buildCaptureRequestKey("samsung.android.control.liveHdrMode", Int::class.java)
        /**
         * A request key and its result key share one vendor name, so looking up the result key's
         * name in the set decides whether this request key gets written.
         */
        private val recordingMaxFpsRequestKey: CaptureRequest.Key<Int> =
            CameraAPITools.buildCaptureRequestKey("samsung.android.control.recordingMaxFps", Int::class.java)
        private val recordingMinFpsRequestKey: CaptureRequest.Key<Int> =
            CameraAPITools.buildCaptureRequestKey("samsung.android.control.recordingMinFps", Int::class.java)

        @Suppress("unused")
        private val meteringModeRequestKey: CaptureRequest.Key<Int> =
            CameraAPITools.buildCaptureRequestKey("samsung.android.control.meteringMode", Int::class.java)

        /**
         * This key is set to 1 during autofocus re-init, but only when the pafAvailableModeKey
         * characteristic reports true.
         */
        internal val pafModeRequestKey: CaptureRequest.Key<Int> =
            CameraAPITools.buildCaptureRequestKey("samsung.android.control.pafMode", Int::class.java)

        /**
         * Shooting mode, only registered on S22 series devices.
         */
        private val shootingModeRequestKey: CaptureRequest.Key<Int> =
            CameraAPITools.buildCaptureRequestKey("samsung.android.control.shootingMode", Int::class.java)

        /**
         * Video stabilization, only registered on S22 series devices.
         */
        private val swVideoStabilizationRequestKey: CaptureRequest.Key<Int> =
            CameraAPITools.buildCaptureRequestKey("samsung.android.control.swVideoStabilization", Int::class.java)

        /**
         * Super video stabilization, only registered on S22 series devices.
         */
        private val swSuperVideoStabilizationRequestKey: CaptureRequest.Key<Int> =
            CameraAPITools.buildCaptureRequestKey("samsung.android.control.swSuperVideoStabilization", Int::class.java)

        @Suppress("unused")
        private val recordingDrModeRequestKey: CaptureRequest.Key<Int> =
            CameraAPITools.buildCaptureRequestKey("samsung.android.control.recordingDrMode", Int::class.java)
    }

    init {
        // The first family matched wins. These devices get only the max-fps flag. S22 devices also
        // get min fps, live HDR mode and PAF, plus the request-only key names. Any other device
        // adds nothing, so the vendor fps writes are skipped.
        if (DeviceInfo.isSamsungS10() || DeviceInfo.isSamsungNote10() || DeviceInfo.isSamsungS20All() || DeviceInfo.isSamsungNote20All() ||
            DeviceInfo.isSamsungS21All() || DeviceInfo.isSamsungA70() || DeviceInfo.isSamsungA71()) {
            samsungVendorMetadataResultSet.add(recordingMaxFpsResultKey.name)
        } else if (DeviceInfo.isSamsungS22All()) {
            samsungVendorMetadataResultSet.add(recordingMaxFpsResultKey.name)
            samsungVendorMetadataResultSet.add(recordingMinFpsResultKey.name)
            samsungVendorMetadataResultSet.add(liveHdrModeResultKey.name)
            samsungVendorMetadataResultSet.add(pafModeResultKey.name)

            samsungVendorMetadataResultSet.add(shootingModeRequestKey.name)
            samsungVendorMetadataResultSet.add(swVideoStabilizationRequestKey.name)
            samsungVendorMetadataResultSet.add(swSuperVideoStabilizationRequestKey.name)
        }
    }

    /**
     * A missing vendor value leaves hdrActive untouched. Any non-zero level counts as active: a
     * level of 2 gives true, and 0 gives false.
     */
    override fun initializeHDR(result: CaptureResult) {
        if (videoConfigurations.isHDRSupported()) {
            val samsungLiveHdrResult = result[liveHdrLevelResultKey]
            if (samsungLiveHdrResult != null) {
                recordingStatus.hdrActive.update(samsungLiveHdrResult != 0)
            }
        }
    }

    /**
     * If the resolution cannot run at range.upper, the method returns before super, so neither the
     * vendor range nor the standard range changes. For a range of 24 to 60 on a supported setting,
     * 60 goes to max fps when flagged and 24 goes to min fps, which only S22 flags.
     */
    override fun setFrameRateRange(range: Range<Int>) {
        if (!videoConfigurations.isFrameRateAndResolutionSupported(recordingStatus.resolution, range.upper)) {
            return
        }
        if (samsungVendorMetadataResultSet.contains(recordingMaxFpsResultKey.name)) {
            cameraDevice?.set(recordingMaxFpsRequestKey, range.upper) // recording_Max_Fps
        }
        if (samsungVendorMetadataResultSet.contains(recordingMinFpsResultKey.name)) {
            cameraDevice?.set(recordingMinFpsRequestKey, range.lower)
        }
        // The base class applies the standard range after the vendor keys are set on the same
        // builder.
        super.setFrameRateRange(range)
    }

    override fun setLiveHdr(enabled: Boolean) {
        if (videoConfigurations.isHDRSupported()) {
            // 1 - enable
            // 0 - disable
            cameraDevice?.set(liveHdrLevelRequestKey, if (enabled) 1 else 0)
            val currentConfig = captureConfig
            // A null captureConfig gives a null videoContent, which counts as non-still, so the
            // mode key is still written.
            if (currentConfig?.videoContent != CaptureMode.STILL_CAPTURE) {
                if (samsungVendorMetadataResultSet.contains(liveHdrModeResultKey.name) || DeviceInfo.isSamsungS10() || DeviceInfo.isSamsungNote10()) {
                    cameraDevice?.set(liveHdrModeRequestKey, if (enabled) 1 else 0)
                }
            }
            validateSecondSurface()
        }
    }

    /**
     * Runs only when AF should be on and muting is off, and does nothing while the builder is
     * null. Both paths step the AF trigger through cancel, start and idle. High-speed recording
     * applies each step through validateSecondSurface, while the other path sends cancel and start
     * as one-off captures.
     */
    override fun reInitCaptureRequestAndTarget() {
        if (shouldEnableAF() && !checkMutingEnabled()) {
            cameraDevice?.let { captureRequest ->
                val recordingHS = captureConfig
                if (recordingHS?.videoContent == CaptureMode.RECORD_HS) {
                    try {
                        // The raw values 2, 1 and 0 are the camera2 CANCEL, START and IDLE trigger
                        // constants.
                        captureRequest[CaptureRequest.CONTROL_AF_TRIGGER] = 2
                        validateSecondSurface()

                        // An IllegalArgumentException from the lookup, or a missing value, counts
                        // as PAF unavailable.
                        val pafAvailable = try {
                            val cameraChar = cameraCharacteristics!!
                            cameraChar[pafAvailableModeKey] ?: false
                        } catch (e: IllegalArgumentException) {
                            false
                        }

                        if (pafAvailable) {
                            captureRequest[pafModeRequestKey] = 1
                        }
                        captureRequest[CaptureRequest.CONTROL_AF_TRIGGER] = 1

                        validateSecondSurface()
                        captureRequest[CaptureRequest.CONTROL_AF_TRIGGER] = 0
                        validateSecondSurface()
                    } catch (e: Exception) {
                        // Any exception is only printed, and the remaining trigger steps are
                        // skipped, so the builder keeps the last trigger that was set.
                        e.printStackTrace()
                    }

                } else {
                    // Cancel AF first
                    captureRequest[CaptureRequest.CONTROL_AF_TRIGGER] = CaptureRequest.CONTROL_AF_TRIGGER_CANCEL
                    try {
                        // Each step builds a snapshot of the builder and sends it once. A failure
                        // is printed, and the sequence goes on.
                        val requestCancel = captureRequest.build()
                        capture(requestCancel)
                    } catch (c: Exception) {
                        c.printStackTrace()
                    }

                    val pafAvailable = try {
                        val cameraChar = cameraCharacteristics!!
                        cameraChar[pafAvailableModeKey] ?: false
                    } catch (e: IllegalArgumentException) {
                        false
                    }
                    if (pafAvailable) {
                        captureRequest[pafModeRequestKey] = 1
                    }

                    // Then set trigger starting
                    captureRequest[CaptureRequest.CONTROL_AF_TRIGGER] = CaptureRequest.CONTROL_AF_TRIGGER_START
                    try {
                        val requestCancel = captureRequest.build()
                        capture(requestCancel)
                    } catch (c: Exception) {
                        c.printStackTrace()
                    }

                    // Finally set AF idle
                    captureRequest[CaptureRequest.CONTROL_AF_TRIGGER] = CaptureRequest.CONTROL_AF_TRIGGER_IDLE
                    // Leaving the trigger at idle means requests built later from this builder
                    // carry no new AF trigger.
                    validateSecondSurface()
                }
            }
        }
    }
}
