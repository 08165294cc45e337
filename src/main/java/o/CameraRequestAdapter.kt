/*
 * Adapts a camera2 capture pipeline to vendor-specific request and result keys, layered over
 * BaseCameraAdapter. Each override either writes vendor keys into captureRequestBuilder and then
 * delegates to the base implementation, or writes them and calls commitRequest itself. Capability
 * flags and lists on cameraInfo gate nearly every vendor write, so unsupported devices fall
 * through to standard behaviour or do nothing. Focal length flows both ways: it is read from
 * capture results into controller.focalLength and written back through a key chosen per device
 * model.
 */
package o

import android.content.Context
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.params.MeteringRectangle
import android.os.Handler
import android.util.Range
import com.calmezo.camera.CalmezoCameraException
import com.calmezo.camera.utils.CameraAPITools
import com.calmezo.camera.utils.DeviceInfo
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.SonyCameraInfo
import com.calmezo.camera.utils.getVideoConfigurations

class CameraRequestAdapter @Throws(CalmezoCameraException::class) constructor(
    context: Context,
    cameraHandler: Handler,
    videoStabilizationHandler: Handler,
    private val cameraInfo: SonyCameraInfo,
    impressionRecording: ImpressionRecording,
    debugMenu: DebugMenu
) : BaseCameraAdapter(context, cameraHandler, videoStabilizationHandler, cameraInfo, impressionRecording, debugMenu) {

    override fun onSessionConfigured(sessionConfig: SessionConfig) {

        super.onSessionConfigured(sessionConfig)

        // Applied only after the base class has handled the session, and only when the config
        // carries a profile; null leaves the request unchanged.
        sessionConfig.cinemaProfile?.let {
            setCinemaProfile(it)
        }
    }

    override fun onCaptureResult(captureResult: CaptureResult) {

        /**
         * Prefer the Sony-specific focal length when the device reports one, otherwise keep the
         * standard LENS_FOCAL_LENGTH value
         */
        var focalLength = captureResult.get(CaptureResult.LENS_FOCAL_LENGTH)
        // Reading an unsupported vendor result key may throw, so any exception is swallowed and
        // the standard value kept; a null vendor value also keeps it through the elvis.
        try {
            focalLength = captureResult.get(FOCAL_LENGTH_RESULT_KEY) ?: focalLength
        } catch (_: Exception) {}
        focalLength?.let {
            controller.focalLength.set(it)
        }
    }

    /**
     * When Sony FPS control is supported, set the Sony FPS key to the high end of the FPS range and use
     * the first available range of the matching video configuration instead
     */
    override fun onFpsRangeChanged(fpsRange: Range<Int>) {

        // Example: range 24..120 looks up configurations for controller.videoSize at 120; if the
        // first has ranges, FPS_KEY gets 120.0f and the base class receives that configuration's
        // first range, not 24..120.
        if (cameraInfo.isSonyFpsControlSupported) {
            val recordingVideoConfig = context.getVideoConfigurations(controller.videoSize, fpsRange.upper)
            if (recordingVideoConfig.isNotEmpty() && recordingVideoConfig.first().availableRanges.isNotEmpty()) {
                captureRequestBuilder?.set(FPS_KEY, fpsRange.upper.toFloat())
                super.onFpsRangeChanged(recordingVideoConfig.first().availableRanges.first())
                return
            }
        }

        // Reached when the flag is off, no configuration matches or it lists no ranges; the
        // requested range then passes through unchanged.
        super.onFpsRangeChanged(fpsRange)
    }

    override fun onExposureConfigChanged(exposureConfig: ExposureConfig) {

        captureRequestBuilder?.apply {
            // The vendor AE mode is cleared whenever isAEShutterPrioritySupported is set, and AE
            // lock is released before the base class applies the new config.
            if (cameraInfo.isAEShutterPrioritySupported) {
                set(AE_MODE_KEY, null)
            }
            set(CaptureRequest.CONTROL_AE_LOCK, false)
        }
        super.onExposureConfigChanged(exposureConfig)
    }

    override fun onExposureUpdated(iso: Int, shutter: Long, shutterLimit: Long, evOffset: Float) {
        captureRequestBuilder?.apply {
            if (cameraInfo.isAEShutterPrioritySupported) {
                set(AE_MODE_KEY, null)
            }
            set(CaptureRequest.CONTROL_AE_LOCK, false)
        }
        super.onExposureUpdated(iso, shutter, shutterLimit, evOffset)
    }

    override fun onMeteringRegionsChanged(meteringRegions: Array<MeteringRectangle>) {
        // AF regions are always written; the vendor mode, sent as the enum ordinal, only when
        // USE_REGIONS is listed as available.
        captureRequestBuilder?.apply {
            set(CaptureRequest.CONTROL_AF_REGIONS, meteringRegions)
            if (cameraInfo.sonyAfAvailableRegionModes.contains(SonyCameraInfo.SonyAfRegionMode.USE_REGIONS)) {
                set(AF_REGION_MODE_KEY, SonyCameraInfo.SonyAfRegionMode.USE_REGIONS.ordinal)
            }
        }
    }

    override fun onIsoChanged(iso: Int) {
        if (cameraInfo.isAEIsoPrioritySupported) {
            captureRequestBuilder?.apply {
                // Zero or negative ISO selects vendor auto exposure; e.g. 400 selects ISO priority
                // with a 400 sensitivity hint. Nothing is written or committed unless ISO priority
                // is supported.
                if (iso <= 0) {
                    set(AE_MODE_KEY, SonyCameraInfo.SonyAeMode.AUTO.value)
                } else {
                    set(AE_MODE_KEY, SonyCameraInfo.SonyAeMode.ISO_PRIORITY.value)
                    set(SENSITIVITY_HINT_KEY, iso)
                }
                commitRequest()
            }
        }
    }

    override fun onShutterChanged(timeNs: Long) {
        if (cameraInfo.isAEShutterPrioritySupported) {
            captureRequestBuilder?.apply {
                // Same pattern as onIsoChanged for shutter time in nanoseconds: a value of 0 or
                // less returns to auto exposure.
                if (timeNs <= 0) {
                    set(AE_MODE_KEY, SonyCameraInfo.SonyAeMode.AUTO.value)
                } else {
                    set(AE_MODE_KEY, SonyCameraInfo.SonyAeMode.SHUTTER_PRIORITY.value)
                    set(EXPOSURE_TIME_HINT_KEY, timeNs)
                }
                commitRequest()
            }
        }
    }

    override fun onFocalLengthChanged(focalLength: Float) {

        // Only these three models take the vendor focal length key; all others use the standard
        // LENS_FOCAL_LENGTH key.
        val focalLengthKey = if (DeviceInfo.isSonyXperia5III || DeviceInfo.isSonyXperia1III || DeviceInfo.isSonyXperiaProI) {
            FOCAL_LENGTH_KEY
        } else {
            CaptureRequest.LENS_FOCAL_LENGTH
        }
        captureRequestBuilder?.apply {
            set(focalLengthKey, focalLength)
        }
        commitRequest()
    }

    fun setCinemaProfile(cinemaProfile: SonyCameraInfo.SonyCinemaProfile) {
        // Profiles not listed by the device are ignored without committing.
        if (cameraInfo.sonyAvailableCinemaProfiles.contains(cinemaProfile)) {
            captureRequestBuilder?.apply {
                set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
            }
            captureRequestBuilder?.apply {
                set(CINEMA_PROFILE_KEY, cinemaProfile.ordinal.toByte())
            }
            commitRequest()
        }
    }

    /**
     * Sony-specific capture request and result keys
     */
    companion object {
        /**
         * Each key is built from a name and a value class; values passed to set must match that
         * class, e.g. a Byte for the cinema profile.
         */
        private val CINEMA_PROFILE_KEY = CameraAPITools.buildCaptureRequestKey("com.sonymobile.control.cinemaProfile", Byte::class.java)
        private val AE_MODE_KEY = CameraAPITools.buildCaptureRequestKey("com.sonymobile.control.aeMode", Int::class.java)
        private val AE_REGION_MODE_KEY = CameraAPITools.buildCaptureRequestKey("com.sonymobile.control.aeRegionMode", Int::class.java)
        private val EXPOSURE_TIME_HINT_KEY = CameraAPITools.buildCaptureRequestKey("com.sonymobile.sensor.exposureTimeHint", Long::class.java)
        private val SENSITIVITY_HINT_KEY = CameraAPITools.buildCaptureRequestKey("com.sonymobile.sensor.sensitivityHint", Int::class.java)
        private val AF_REGION_MODE_KEY = CameraAPITools.buildCaptureRequestKey("com.sonymobile.control.afRegionMode", Int::class.java)
        private val SUPER_RESOLUTION_ZOOM_MODE_KEY = CameraAPITools.buildCaptureRequestKey("com.sonymobile.scaler.superResolutionZoomMode", Int::class.java)
        private val STILL_SKIN_SMOOTH_LEVEL_KEY = CameraAPITools.buildCaptureRequestKey("com.sonymobile.control.stillSkinSmoothLevel", Int::class.java)
        private val FOCAL_LENGTH_KEY = CameraAPITools.buildCaptureRequestKey("com.sonymobile.lens.focalLength", Float::class.java)
        private val FPS_KEY = CameraAPITools.buildCaptureRequestKey("com.sonymobile.control.fps", Float::class.java)
        /**
         * The result form of the cinema profile key is typed Int, unlike the Byte request key.
         */
        private val CINEMA_PROFILE_RESULT_KEY = CameraAPITools.buildCaptureResultKey("com.sonymobile.control.cinemaProfile", Int::class.java)
        /**
         * Internal so code in the same module can read the vendor focal length from results.
         */
        internal val FOCAL_LENGTH_RESULT_KEY = CameraAPITools.buildCaptureResultKey("com.sonymobile.lens.focalLength", Float::class.java)

        /**
         * Exposes the private request key without making the field itself public.
         */
        fun focalLengthKey() = FOCAL_LENGTH_KEY
    }
}
