/*
 * Opens one camera2 device, runs a capture session on it and keeps all per-request settings in one
 * CaptureRequest.Builder. The constructor asks CameraManager to open the device and takes the
 * single openLock permit, which a device state callback releases later; startPreview and
 * stopPreview acquire the same permit, so they wait until the device has opened or failed.
 * CaptureStateCallback stores the configured session and submits the first repeating request. Each
 * setter writes into requestBuilder and then calls startPreview, which rebuilds and resubmits the
 * repeating request; applyConfig pushes a whole SessionConfig through these setters in a fixed
 * order. Camera callbacks run on backgroundHandler, and most listener calls are posted to
 * callbackHandler.
 */
package o

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.params.ColorSpaceTransform
import android.hardware.camera2.params.MeteringRectangle
import android.hardware.camera2.params.RggbChannelVector
import android.hardware.camera2.params.TonemapCurve
import android.os.Build
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.util.Range
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.calmezo.camera.CalmezoCameraException
import com.calmezo.camera.utils.CameraAPITools
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.DeviceInfo
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.ExposureTools
import com.calmezo.camera.utils.SIZE_FHD_16_9
import com.calmezo.camera.utils.VideoConfigurations
import java.util.HashSet
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The constructor never waits for the device to open. At its end nothing else holds openLock, so
 * tryAcquire usually takes the permit at once and throws CalmezoCameraException only if it cannot
 * get it within 3 s. The device then opens asynchronously on backgroundHandler.
 */
open class CameraSession @Throws(CalmezoCameraException::class) constructor(
    val context: Context,
    val backgroundHandler: Handler,
    protected val callbackHandler: Handler,
    val cameraInfo: CameraInfo,
    val settings: CameraSettings,
    protected val errorHandler: CameraEventListener
) {

    var isReadFlag: Boolean = false

    /**
     * Set only by CaptureStateCallback.onConfigured and cleared by onClosed and stopPreview; while
     * it is null, capture and setRepeating return without sending anything.
     */
    protected var session: CameraCaptureSession? = null
    /**
     * Added to requestBuilder as a target in high-speed onConfigured and removed from it in
     * stopPreview.
     */
    var captureSurface: Surface? = null
    protected var device: CameraDevice? = null
    /**
     * Every setter returns early or does nothing while this is null, and startPreview also skips
     * resubmitting, so settings applied before a builder exists are lost.
     */
    protected var requestBuilder: CaptureRequest.Builder? = null
    /**
     * Replaced by a new WhiteBalanceController on every applyConfig call.
     */
    var inspectorHolder: WhiteBalanceController? = null
        private set
    protected val videoConfigs: VideoConfigurations = cameraInfo.videoConfigurations
    var previewSurface: Surface? = null
        private set
    /**
     * Filled by openCamera before the open request, so it is available as soon as any state
     * callback fires.
     */
    protected var characteristicsValue: CameraCharacteristics? = null
        private set
    /**
     * Dereferenced with !! in onConfigured, updateRepeatingRequest and the first onReady, so it
     * must be set before the session is created.
     */
    protected var sessionConfig: SessionConfig? = null

    var lastTimestamp: Long = 0

    /**
     * One permit. The constructor takes it, and every device state callback gives one back;
     * startPreview and stopPreview take it and release it around their work.
     */
    val openLock: Semaphore = Semaphore(1)

    val isEnabled: Boolean = true

    /**
     * Starts true and is cleared only by clearPending.
     */
    var isPending: Boolean = true
        private set

    protected val supportedSizes: HashSet<String> = HashSet()

    /**
     * Consumed by the first onReady, so onSessionReady is posted once unless something sets this
     * back to true.
     */
    protected var notifyReady: Boolean = true

    /**
     * One callback object shared by capture and setRepeating; results arrive on backgroundHandler.
     */
    private val captureCallback = CaptureResultCallback(this)

    /**
     * Starts true. onOpened and onConfigured clear it, and every close or error path sets it
     * again; setRepeating and triggerAutoFocus do nothing while it is true.
     */
    var isClosed: Boolean = true

    /**
     * Decides whether setRepeating calls stopRepeating first. It is false until onConfigured
     * finishes, so the first repeating request after configuration is sent without stopping
     * anything.
     */
    var isConfigured: Boolean = false

    /**
     * Updated only by setFaceDetectMode, and only when a builder exists.
     */
    var isFaceDetectionEnabled: Boolean = false
        private set

    init {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraStateCallback = StateCallbackImpl()
        // On devices other than Oppo, openDirectly stays false. On Oppo it becomes true unless the
        // camera ID equals one of the two IDs compared here.
        var openDirectly = false
        if (DeviceInfo.isOppo()) {
            openDirectly = cameraInfo.cameraID != decodeBytes(
                772494267 - KeyEvent.keyCodeFromString(""),
                (-93 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toByte(),
                (Process.myPid() shr 22) - 73,
                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toShort(),
                -2021641945 - (ViewConfiguration.getTapTimeout() shr 16)
            ).intern() && cameraInfo.cameraID != "1"
        }
        // The wait-for-availability path is used only when neither openDirectly nor the OnePlus 9
        // check applies.
        if (!openDirectly && !DeviceInfo.isOnePlus9()) {
            // An ID missing from cameraIdList cannot get availability callbacks, so it is opened
            // at once instead of waited on.
            if (cameraManager.cameraIdList.contains(cameraInfo.cameraID)) {
                // wait for camera to be available
                var cameraAvailable = false
                // Registering makes CameraManager report the current status of each known camera,
                // so a camera that is already free is opened almost immediately through
                // onCameraAvailable.
                cameraManager.registerAvailabilityCallback(
                    object : CameraManager.AvailabilityCallback() {
                        override fun onCameraAvailable(cameraId: String) {
                            super.onCameraAvailable(cameraId)
                            if (cameraId == cameraInfo.cameraID) {
                                cameraAvailable = true
                                // Unregistering before opening matters: opening makes the camera
                                // unavailable, and a still-registered callback would then schedule
                                // the one-second timeout error below.
                                cameraManager.unregisterAvailabilityCallback(this)
                                openCamera(cameraManager, cameraStateCallback)
                            }
                        }

                        override fun onCameraUnavailable(cameraId: String) {
                            super.onCameraUnavailable(cameraId)
                            if (cameraId == cameraInfo.cameraID) {
                                // The wait is posted, not slept, so that this handler's thread can
                                // deliver onCameraAvailable meanwhile.
                                backgroundHandler.postDelayed({
                                    // cameraAvailable is shared with onCameraAvailable through the
                                    // closure. If the camera became available within the 1000 ms,
                                    // the error is skipped; otherwise the listener is told
                                    // directly, not posted, and listening stops.
                                    if (!cameraAvailable) {
                                        errorHandler.onError(CalmezoCameraException("Camera unavailable."))
                                        cameraManager.unregisterAvailabilityCallback(this)
                                    }
                                }, 1000L)
                            }
                        }
                    },
                    backgroundHandler
                )
            } else {
                openCamera(cameraManager, cameraStateCallback)
            }
        } else {
            openCamera(cameraManager, cameraStateCallback)
        }
        // The permit taken here is held until StateCallbackImpl releases it, which is what makes
        // startPreview and stopPreview wait for the open result.
        if (!openLock.tryAcquire(3000L, TimeUnit.MILLISECONDS)) {
            throw CalmezoCameraException("Time out waiting to lock camera opening.")
        }
    }

    fun clearPending() {
        isPending = false
    }

    /**
     * Each callback first releases openLock, handing back the permit the constructor took, and
     * then records the device state. The failure paths clear device before closing it, so
     * setRepeating's device check stops any further requests.
     */
    inner class StateCallbackImpl : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            openLock.release()
            device = camera
            // Posted so the listener runs on callbackHandler's thread instead of the camera's
            // background thread.
            callbackHandler.post { errorHandler.onCameraOpened() }
            try {
                isClosed = false
            } catch (e: Exception) {
                camera.close()
                isClosed = true
                errorHandler.onError(e)
            }
        }

        override fun onClosed(camera: CameraDevice) {
            openLock.release()
            isClosed = true
            callbackHandler.post { errorHandler.onCameraClosed() }
        }

        override fun onDisconnected(camera: CameraDevice) {
            openLock.release()
            device = null
            // Closing the disconnected device frees it for other clients; isClosed then blocks
            // further requests.
            camera.close()
            isClosed = true
            callbackHandler.post { errorHandler.onCameraClosed() }
        }

        override fun onError(camera: CameraDevice, error: Int) {
            openLock.release()
            device = null
            camera.close()
            isClosed = true
            // Maps the device error code to a message for the listener; any code not matched here
            // falls through to the generic unknown-error text.
            val errorMessage = when (error) {
                CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> decodeChars(
                    charArrayOf(),
                    ViewConfiguration.getMinimumFlingVelocity() shr 16,
                    charArrayOf(),
                    (13661 - TextUtils.indexOf("", '0')).toChar(),
                    charArrayOf()
                ).intern()
                CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> decodeChars(
                    charArrayOf(),
                    -1847106843 + View.resolveSize(0, 0),
                    charArrayOf(),
                    TextUtils.indexOf("", "", 0).toChar(),
                    charArrayOf()
                ).intern()
                CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> decodeChars(
                    charArrayOf(),
                    -229473382 + ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                    charArrayOf(),
                    (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 30441).toChar(),
                    charArrayOf()
                ).intern()
                CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> decodeChars(
                    charArrayOf(),
                    ViewConfiguration.getLongPressTimeout() shr 16,
                    charArrayOf(),
                    ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 10484).toChar(),
                    charArrayOf()
                ).intern()
                CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Camera service has encountered a fatal error."
                else -> "Unknown camera error."
            }
            //notify handler of error
            callbackHandler.post { errorHandler.onError(CalmezoCameraException(errorMessage)) }
        }
    }

    /**
     * Characteristics are read before the open request, so an unknown ID fails with
     * IllegalArgumentException before openCamera is called. The three caught exceptions are
     * printed and passed straight to errorHandler on the calling thread, not posted.
     */
    protected fun openCamera(
        cameraManager: CameraManager,
        cameraStateCallback: StateCallbackImpl
    ) {
        try {
            characteristicsValue = cameraManager.getCameraCharacteristics(cameraInfo.cameraID)
            cameraManager.openCamera(cameraInfo.cameraID, cameraStateCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
            errorHandler.onError(e)
        } catch (e: SecurityException) {
            e.printStackTrace()
            errorHandler.onError(e)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            errorHandler.onError(e)
        }
    }

    /**
     * Receives capture-session lifecycle events. onConfigured stores the session and starts the
     * repeating request, onReady updates isConfigured and posts the one-time ready signal, and
     * onClosed and onConfigureFailed reset the flags.
     */
    open inner class CaptureStateCallback : CameraCaptureSession.StateCallback() {
        override fun onReady(session: CameraCaptureSession) {
            super.onReady(session)
            // True only when onConfigured has already stored a session, so an onReady from a
            // session that was never stored leaves requests disabled.
            isConfigured = this@CameraSession.session != null
            if (notifyReady) {
                notifyReady = false
                // Posted once, from the first onReady, using the current sessionConfig.
                callbackHandler.post { errorHandler.onSessionReady(sessionConfig!!) }
            }
        }

        override fun onConfigured(session: CameraCaptureSession) {
            val config = sessionConfig!!
            // high speed sessions need every output surface attached to the request
            if (config.captureMode == CaptureMode.RECORD_HS) {
                captureSurface?.let { requestBuilder?.addTarget(it) }
                previewSurface?.let { requestBuilder?.addTarget(it) }
            }
            // The device was closed or disconnected before configuration finished; the session is
            // not stored, so nothing is sent to it.
            if (device == null) {
                isClosed = true
                return
            }
            this@CameraSession.session = session
            isClosed = false
            // A failure of the first repeating request is only printed; isConfigured still becomes
            // true.
            try {
                updateRepeatingRequest()
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            isConfigured = true
        }

        override fun onClosed(session: CameraCaptureSession) {
            super.onClosed(session)
            isConfigured = false
            this@CameraSession.session = null
            isClosed = true
            callbackHandler.post { errorHandler.onSessionClosed() }
        }

        override fun onConfigureFailed(session: CameraCaptureSession) {
            isClosed = true
            isConfigured = false
            // Called directly on the session callback thread rather than posted to
            // callbackHandler.
            errorHandler.onSessionConfigureFailed()
        }
    }

    /**
     * The order matters. Antibanding and fps range come before manual exposure because the shutter
     * limit and frame duration are derived from them, and the focus distance is stored before the
     * AF mode is set. Each setter calls startPreview itself, so one applyConfig resubmits the
     * repeating request many times.
     */
    open fun applyConfig(config: SessionConfig) {
        setAntibanding(config.antibanding)
        val exposureConfig = config.exposureConfig
        if (exposureConfig != null) {
            settings.exposureConfig.update(exposureConfig)
        }
        setAutoExposure(config.aeLock, null, config.exposureCompensation)
        // Prefers the range already in the builder and falls back to the config's range. Example:
        // a builder holding 30..30 with RECORD_HS and a config of 120..120 gets 120..120 written
        // directly, even if setFpsRange below returns early for an unsupported size.
        val currentRange = requestBuilder?.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE) ?: config.fpsRange
        if (config.captureMode == CaptureMode.RECORD_HS && currentRange.upper < 120) {
            requestBuilder?.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, config.fpsRange)
        }
        setFpsRange(config.fpsRange)
        // Manual exposure values are applied only when AE is locked or off, the camera supports
        // manual exposure, and the config carries an ExposureConfig.
        if ((config.aeLock || config.exposureMode == AutoExposureMode.OFF) && cameraInfo.isManualExposureSupported) {
            var exposure = config.exposureConfig
            if (exposure != null) {
                // longest shutter speed allowed for the lowest frame rate
                val maxShutterSpeed = when (config.antibanding) {
                    // Values are in nanoseconds. Example: lower fps 24 with 50 Hz antibanding
                    // gives 1000000000 / max(24, 50) = 20000000 ns; with no antibanding the limit
                    // would be 1000000000 / 24 = 41666666 ns.
                    AntibandingMode.ANTIBANDING_50HZ -> 1000000000L / Math.max(config.fpsRange.lower, 50)
                    AntibandingMode.ANTIBANDING_60HZ -> 1000000000L / Math.max(config.fpsRange.lower, 60)
                    else -> 1000000000L / config.fpsRange.lower.toLong()
                }
                // Example: a shutter of 33333333 ns against a 20000000 ns limit becomes 10000000
                // ns, and ExposureTools computes a new ISO from the same light value and aperture.
                if (exposure.shutterSpeed > maxShutterSpeed) {
                    // keep the light value while halving the shutter speed limit
                    val lightValue = ExposureTools.calculateLV(exposure)
                    val shutterSpeed = maxShutterSpeed / 2L
                    val iso = ExposureTools.calculateISO(lightValue, exposure.aperture, shutterSpeed)
                    exposure = ExposureConfig(exposure.aperture, iso, shutterSpeed)
                }
                settings.exposureConfig.update(exposure)
                settings.exposureMode = config.exposureMode
                settings.aeLocked = true
                // The frame duration comes from the lowest frame rate, for example 1000000000 / 24
                // = 41666666 ns, and setExposure shortens the exposure only when it equals that
                // duration exactly.
                setExposure(
                    exposure.iso,
                    1000000000L / config.fpsRange.lower.toLong(),
                    exposure.shutterSpeed,
                    exposure.aperture
                )
            }
        }
        val afMode = config.afMode
        // Unsupported AF modes are skipped here because setAutoFocus would throw for them.
        if (cameraInfo.afModes.contains(afMode.value)) {
            val distance = config.focusDistance
            if (distance != null) {
                settings.savedFocusDistance.update(distance)
                // Manual focus needs both the config flag and camera support. In every other case
                // the distance is still saved, but focus stays automatic and unlocked.
                if (config.manualFocus && cameraInfo.isManualFocusSupported) {
                    setFocusDistance(distance)
                    setAutoFocus(afMode, true)
                } else {
                    setAutoFocus(afMode, false)
                }
            } else {
                setAutoFocus(afMode, false)
            }
        }
        // A new controller is built on each call, and setMode or setConfiguration is applied to it
        // before it is published in inspectorHolder.
        val whiteBalance = WhiteBalanceController(this)
        if (config.whiteBalanceMode == WhiteBalanceMode.OFF && cameraInfo.isManualWhiteBalanceSupported) {
            val whiteBalanceConfig = config.whiteBalanceConfig
            if (whiteBalanceConfig != null) {
                whiteBalance.setMode(WhiteBalanceMode.OFF)
                whiteBalance.setConfiguration(whiteBalanceConfig)
            }
        } else {
            whiteBalance.setMode(config.whiteBalanceMode)
        }
        inspectorHolder = whiteBalance
        // Video HDR is offered only when FHD 16:9 at 30 fps supports it; the base setVideoHdr does
        // nothing.
        if (videoConfigs.isVideoHDRSupported(SIZE_FHD_16_9, 30)) {
            setVideoHdr(config.videoHdr)
        }
        setStabilization(config.stabilization)
        setNoiseReduction(config.noiseReduction)
        setEdgeMode(config.edgeMode)
        setShadingMode(config.shadingMode)
        setAberrationMode(config.aberrationMode)
        setColorCorrectionMode(config.colorCorrectionMode)
        setHotPixelMode(config.hotPixelMode)
        setTonemapCurve(config.tonemapCurve)
        setFlashMode(config.flashMode)
        setFaceDetectMode(config.faceDetectMode)
        setSceneMode(config.sceneMode)
        // These three optional values are applied only when the config carries them.
        config.zoomRatio?.let { setZoom(it) }
        config.extraInt?.let { applyExtraInt(it) }
        config.extraLong?.let { applyExtraLong(it) }
    }

    /**
     * A one-shot request outside the repeating stream; it does nothing while no session is stored.
     */
    @Throws(CameraAccessException::class)
    protected fun capture(request: CaptureRequest) {
        session?.capture(request, captureCallback, backgroundHandler)
    }

    /**
     * Requires an open device and a stored session. For a high-speed session the request argument
     * is ignored: requestBuilder is rebuilt into a high-speed request list and sent as a repeating
     * burst, which is the only repeating form a constrained high-speed session accepts.
     */
    @Throws(CameraAccessException::class)
    protected fun setRepeating(request: CaptureRequest) {
        if (device == null || isClosed) return
        val currentSession = session ?: return
        if (isConfigured) {
            currentSession.stopRepeating()
        }
        if (sessionConfig?.captureMode == CaptureMode.RECORD_HS) {
            // The cast throws ClassCastException if sessionConfig says RECORD_HS but the stored
            // session is not a high-speed one.
            val highSpeedSession = currentSession as CameraConstrainedHighSpeedCaptureSession
            val requests = highSpeedSession.createHighSpeedRequestList(requestBuilder!!.build())
            currentSession.setRepeatingBurst(requests, captureCallback, backgroundHandler)
            return
        }
        currentSession.setRepeatingRequest(request, captureCallback, backgroundHandler)
    }

    @Throws(CameraAccessException::class)
    open fun updateRepeatingRequest() {
        val builder = requestBuilder ?: return
        // Both record modes tag the request as video recording; every other mode is tagged as
        // preview.
        when (sessionConfig!!.captureMode) {
            CaptureMode.RECORD, CaptureMode.RECORD_HS ->
                builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_VIDEO_RECORD)
            else ->
                builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_PREVIEW)
        }
        // Flash and AE-flash fields are rewritten from settings.flashMode on every resubmission,
        // but only on cameras with a flash.
        if (cameraInfo.isFlashSupported) {
            applyFlashMode(builder)
        }
        setRepeating(builder.build())
    }

    /**
     * Blocks on openLock, so until a device state callback has released the constructor's permit,
     * any setter that calls this waits too. Each listed exception is only printed, and the permit
     * is released in finally.
     */
    fun startPreview() {
        try {
            openLock.acquire()
            // Resubmits only when a builder exists and either a session is stored or the device
            // has not been marked closed.
            if (requestBuilder != null && (session != null || !isClosed)) {
                updateRepeatingRequest()
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } finally {
            openLock.release()
        }
    }

    fun stopPreview() {
        // Cleared before anything else so a concurrent setRepeating does not call stopRepeating on
        // the session that is being closed.
        isConfigured = false
        try {
            openLock.acquire()
            // Surfaces are detached from the builder before the session and device close; the
            // permit is held meanwhile so startPreview cannot resubmit in between.
            previewSurface?.let { requestBuilder?.removeTarget(it) }
            captureSurface?.let { requestBuilder?.removeTarget(it) }
            session?.close()
            device?.close()
        } catch (e: InterruptedException) {
            // the state below is reset in any case
        } finally {
            openLock.release()
        }

        // The references are cleared after the lock is released, whether or not the acquire was
        // interrupted.
        previewSurface = null
        captureSurface = null
        session = null
        isClosed = true
        device = null
        requestBuilder = null
    }

    /**
     * OPTICAL needs OIS and ELECTRONIC needs EIS; HYBRID and CINEMATIC need both and set the same
     * two fields. An unsupported request returns without changing anything.
     */
    fun setStabilization(mode: StabilizationMode) {
        if (!cameraInfo.isOISSupported &&
            arrayOf(StabilizationMode.OPTICAL, StabilizationMode.HYBRID, StabilizationMode.CINEMATIC).contains(mode)
        ) {
            return
        }
        if (!cameraInfo.isEISSupported &&
            arrayOf(StabilizationMode.ELECTRONIC, StabilizationMode.HYBRID, StabilizationMode.CINEMATIC).contains(mode)
        ) {
            return
        }
        val builder = requestBuilder ?: return
        when (mode) {
            StabilizationMode.OFF -> {
                builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_OFF)
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF)
            }
            StabilizationMode.OPTICAL -> {
                builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON)
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF)
            }
            StabilizationMode.ELECTRONIC -> {
                builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_OFF)
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON)
            }
            StabilizationMode.HYBRID, StabilizationMode.CINEMATIC -> {
                builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON)
                builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON)
            }
            else -> {}
        }
        startPreview()
    }

    /**
     * Returns without changing anything if the current video size cannot run at range.upper.
     * settings.fpsRange is updated only after a builder was found and the request resubmitted.
     */
    open fun setFpsRange(range: Range<Int>) {
        if (!videoConfigs.isFrameRateAndResolutionSupported(settings.videoSize, range.upper)) {
            return
        }
        val builder = requestBuilder ?: return
        if (settings.exposureMode == AutoExposureMode.OFF) {
            if (videoConfigs.isManualExposureSupported(range.upper)) {
                // With AE off, the frame duration follows the upper rate, for example 60 fps gives
                // 16666666 ns; the target range is then written only for 120 fps and above.
                builder.set(CaptureRequest.SENSOR_FRAME_DURATION, 1000000000L / range.upper.toLong())
                if (range.upper >= 120) {
                    builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range)
                }
            } else {
                builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range)
            }
        } else {
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range)
        }
        startPreview()
        settings.fpsRange = range
    }

    /**
     * AWB is switched off and colour correction set to transform-matrix mode so the given matrix
     * and gains are used as sent.
     */
    fun setColorCorrection(transform: ColorSpaceTransform, gains: RggbChannelVector) {
        val builder = requestBuilder ?: return
        builder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_OFF)
        builder.set(CaptureRequest.COLOR_CORRECTION_MODE, CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX)
        builder.set(CaptureRequest.COLOR_CORRECTION_TRANSFORM, transform)
        builder.set(CaptureRequest.COLOR_CORRECTION_GAINS, gains)
        startPreview()
    }

    fun setTonemapCurve(tonemapCurve: TonemapCurve?) {
        val builder = requestBuilder
        if (builder != null) {
            // A null curve returns to high-quality tonemapping; a curve switches to contrast-curve
            // mode. startPreview is called even without a builder and then skips by itself.
            if (tonemapCurve == null) {
                builder.set(CaptureRequest.TONEMAP_MODE, CameraMetadata.TONEMAP_MODE_HIGH_QUALITY)
            } else {
                builder.set(CaptureRequest.TONEMAP_MODE, CameraMetadata.TONEMAP_MODE_CONTRAST_CURVE)
                builder.set(CaptureRequest.TONEMAP_CURVE, tonemapCurve)
            }
        }
        startPreview()
    }

    open fun setFocalLength(focalLength: Float) {
        requestBuilder?.set(CaptureRequest.LENS_FOCAL_LENGTH, focalLength)
        startPreview()
    }

    /**
     * Also the zoom fallback for devices without a zoom-ratio control.
     */
    fun setCropRegion(rect: Rect) {
        requestBuilder?.set(CaptureRequest.SCALER_CROP_REGION, rect)
        startPreview()
    }

    /**
     * On API 30 and above with zoom-ratio support, the ratio control is used. In every other case
     * the zoom becomes a crop rectangle computed by CameraAPITools from the active array size.
     */
    fun setZoom(factor: Float) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (!cameraInfo.isControlZoomRatioSupported) {
                setCropRegion(CameraAPITools.genRectForZoomRatio(factor, cameraInfo.activeArraySize))
                return
            }
            requestBuilder?.set(CaptureRequest.CONTROL_ZOOM_RATIO, factor)
            startPreview()
            return
        }
        setCropRegion(CameraAPITools.genRectForZoomRatio(factor, cameraInfo.activeArraySize))
    }

    /**
     * Does nothing unless the session is configured, open and a builder exists. Any exception from
     * the trigger sequence is printed and swallowed.
     */
    open fun triggerAutoFocus() {
        if (!isConfigured) return
        if (isClosed) return
        val builder = requestBuilder ?: return
        if (sessionConfig?.captureMode != CaptureMode.RECORD_HS) {
            try {
                // Sends IDLE through the repeating request, then START as a single capture, then
                // sets the builder back to IDLE so later repeating requests do not restart the
                // scan.
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
                startPreview()
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
                capture(builder.build())
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        // high speed sessions only accept repeating requests, so the trigger goes through them
        try {
            // Forces AF_MODE AUTO in the builder, which stays in place after the trigger sequence.
            builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO)
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
            startPreview()
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
            startPreview()
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
            startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Throws RuntimeException for a mode the camera does not list; applyConfig checks this before
     * calling. The manual flag that is stored is the final value, not necessarily the lock
     * argument.
     */
    fun setAutoFocus(mode: AutoFocusMode, lock: Boolean, regions: Array<MeteringRectangle>? = null) {
        val builder = requestBuilder ?: return
        if (!cameraInfo.afModes.contains(mode.value)) {
            throw RuntimeException("Auto Focus mode not supported: $mode")
        }
        builder.set(CaptureRequest.CONTROL_AF_MODE, mode.value)
        if (cameraInfo.maxAFRegions > 0) {
            // Without regions, a single empty rectangle with weight 0 is sent; this happens only
            // on cameras with at least one AF region.
            setMeteringRegions(regions ?: arrayOf(MeteringRectangle(Rect(), 0)))
        }
        var manual = lock
        when (mode) {
            // AF OFF always counts as manual focus and uses the stored focus distance.
            AutoFocusMode.OFF -> {
                builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, settings.focusDistance.current())
                startPreview()
                manual = true
            }
            AutoFocusMode.AUTO, AutoFocusMode.MACRO -> {
                // AUTO and MACRO start a scan only when not locked; a locked call sets the mode
                // without resubmitting here.
                if (!manual) {
                    triggerAutoFocus()
                }
            }
            AutoFocusMode.CONTINUOUS_VIDEO, AutoFocusMode.CONTINUOUS_PICTURE -> {
                // A locked continuous mode is replaced by AF off at the stored distance; unlocked,
                // the trigger is reset to IDLE.
                if (manual) {
                    builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF)
                    builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, settings.focusDistance.current())
                } else {
                    builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
                }
                startPreview()
            }
            AutoFocusMode.EDOF -> startPreview()
            else -> {}
        }
        settings.manualFocus = manual
    }

    /**
     * Writes only AF regions and does not resubmit; the caller's later startPreview sends them.
     */
    open fun setMeteringRegions(rect: Array<MeteringRectangle>) {
        requestBuilder?.set(CaptureRequest.CONTROL_AF_REGIONS, rect)
    }

    fun setFocusDistance(distance: Float) {
        val builder = requestBuilder ?: return
        builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF)
        // The distance is clamped to the camera's focus distance range before it is written.
        builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, cameraInfo.focusDistanceRange.clamp(distance))
        settings.manualFocus = true
        startPreview()
    }

    /**
     * Sets AE mode ON, which applyFlashMode may override on the next resubmission when a flash
     * exists. AE regions are written only when given and the camera supports at least one.
     */
    fun setAutoExposure(lock: Boolean, regions: Array<MeteringRectangle>?, compensation: Float?) {
        val builder = requestBuilder ?: return
        builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON)
        builder.set(CaptureRequest.CONTROL_AE_LOCK, lock)
        if (regions != null && cameraInfo.maxAeRegions > 0) {
            builder.set(CaptureRequest.CONTROL_AE_REGIONS, regions)
        }
        if (compensation != null) {
            val clamped = cameraInfo.exposureCompensationRange.clamp(compensation)
            val ecRange = cameraInfo.ecRange
            // convert the EV value into compensation steps
            val steps = ecRange.clamp((clamped / cameraInfo.ecStep.toFloat()).roundToInt())
            requestBuilder?.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, steps)
        }
        settings.aeLocked = lock
        settings.exposureMode = AutoExposureMode.ON
        startPreview()
    }

    open fun setExposure(config: ExposureConfig) {
        // The delegate writes the frame duration as 1000000000 / lower fps; the lines below
        // rewrite ISO, exposure and aperture but leave that frame duration as it is.
        setExposure(
            config.iso,
            1000000000L / settings.fpsRange.lower.toLong(),
            config.shutterSpeed,
            config.aperture
        )
        var shutterSpeed = config.shutterSpeed
        // shorten the exposure when it equals the frame duration
        if ((settings.frameDuration.current() as Number).toLong() == shutterSpeed) {
            shutterSpeed -= 110000L
        }
        val builder = requestBuilder
        if (builder != null) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF)
            builder.set(CaptureRequest.SENSOR_SENSITIVITY, config.iso)
            builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, shutterSpeed)
            builder.set(CaptureRequest.LENS_APERTURE, config.aperture)
            settings.exposureMode = AutoExposureMode.OFF
            startPreview()
        }
    }

    protected open fun setExposure(iso: Int, duration: Long, time: Long, aperture: Float) {
        var exposureTime = time
        // shorten the exposure when it equals the frame duration
        if (duration == exposureTime) {
            exposureTime -= 110000L
        }
        requestBuilder?.let {
            it.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF)
            it.set(CaptureRequest.SENSOR_SENSITIVITY, iso)
            it.set(CaptureRequest.SENSOR_FRAME_DURATION, duration)
            it.set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureTime)
            it.set(CaptureRequest.LENS_APERTURE, aperture)
            settings.exposureMode = AutoExposureMode.OFF
            startPreview()
        }
    }

    /**
     * The same EV-to-step conversion as setAutoExposure, without touching AE lock or exposure
     * mode.
     */
    fun setExposureCompensation(step: Float) {
        val clamped = cameraInfo.exposureCompensationRange.clamp(step)
        val ecRange = cameraInfo.ecRange
        // convert the EV value into compensation steps
        val steps = ecRange.clamp((clamped / cameraInfo.ecStep.toFloat()).roundToInt())
        requestBuilder?.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, steps)
        startPreview()
    }

    /**
     * Written without a capability check.
     */
    fun setAntibanding(mode: AntibandingMode) {
        requestBuilder?.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, mode.value)
        startPreview()
    }

    /**
     * The mode is applied only if the camera lists it; otherwise nothing changes and nothing is
     * resubmitted.
     */
    fun setNoiseReduction(mode: NoiseReductionMode) {
        if (!cameraInfo.availableNoiseReductionModes.contains(mode.value)) {
            return
        }
        requestBuilder?.set(CaptureRequest.NOISE_REDUCTION_MODE, mode.value)
        startPreview()
    }

    /**
     * Same rule as noise reduction: modes the camera does not list are ignored.
     */
    fun setEdgeMode(mode: EdgeMode) {
        if (!cameraInfo.availableEdgeModes.contains(mode.value)) {
            return
        }
        requestBuilder?.set(CaptureRequest.EDGE_MODE, mode.value)
        startPreview()
    }

    /**
     * Modes the camera does not list are ignored without resubmitting.
     */
    fun setShadingMode(mode: ShadingMode) {
        if (!cameraInfo.availableShadingModes.contains(mode.value)) {
            return
        }
        requestBuilder?.set(CaptureRequest.SHADING_MODE, mode.value)
        startPreview()
    }

    /**
     * Modes the camera does not list are ignored; the matrix and gains for transform mode come
     * from setColorCorrection.
     */
    fun setColorCorrectionMode(mode: ColorCorrectionMode) {
        if (!cameraInfo.availableColorCorrectionModes.contains(mode.value)) {
            return
        }
        requestBuilder?.set(CaptureRequest.COLOR_CORRECTION_MODE, mode.value)
        startPreview()
    }

    /**
     * Modes the camera does not list are ignored.
     */
    fun setAberrationMode(mode: AberrationMode) {
        if (!cameraInfo.availableAberrationModes.contains(mode.value)) {
            return
        }
        requestBuilder?.set(CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE, mode.value)
        startPreview()
    }

    /**
     * Modes the camera does not list are ignored.
     */
    fun setHotPixelMode(mode: HotPixelMode) {
        if (!cameraInfo.availableHotPixelModes.contains(mode.value)) {
            return
        }
        requestBuilder?.set(CaptureRequest.HOT_PIXEL_MODE, mode.value)
        startPreview()
    }

    fun setWhiteBalanceMode(mode: WhiteBalanceMode) {
        val builder = requestBuilder ?: return
        // OFF leaves colour correction as it is, so values from setColorCorrection keep applying.
        // Any other mode unlocks AWB and restores high-quality colour correction.
        if (mode == WhiteBalanceMode.OFF) {
            builder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_OFF)
        } else {
            builder.set(CaptureRequest.CONTROL_AWB_MODE, mode.value)
            builder.set(CaptureRequest.CONTROL_AWB_LOCK, false)
            builder.set(CaptureRequest.COLOR_CORRECTION_MODE, CameraMetadata.COLOR_CORRECTION_MODE_HIGH_QUALITY)
        }
        startPreview()
    }

    fun setWhiteBalanceLock(lock: Boolean) {
        val builder = requestBuilder
        if (builder != null) {
            // Locking or unlocking always forces AWB AUTO, replacing any other AWB mode.
            builder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO)
            builder.set(CaptureRequest.CONTROL_AWB_LOCK, lock)
            startPreview()
        }
    }

    /**
     * Only stores the mode; applyFlashMode writes it into the request during
     * updateRepeatingRequest.
     */
    fun setFlashMode(mode: FlashMode) {
        settings.flashMode = mode
        startPreview()
    }

    fun applyFlashMode(captureRequest: CaptureRequest.Builder) {
        when (settings.flashMode) {
            FlashMode.OFF -> {
                // A flash AE mode left by ON or AUTO would override FLASH_MODE; manual exposure keeps AE off.
                if (settings.exposureMode != AutoExposureMode.OFF) captureRequest.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON)
                captureRequest.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF)
            }
            FlashMode.TORCH -> {
                if (settings.exposureMode != AutoExposureMode.OFF) captureRequest.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON)
                captureRequest.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH)
            }
            // ON and AUTO set a flash AE mode whatever settings.exposureMode is.
            FlashMode.ON -> {
                captureRequest.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH)
                captureRequest.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_SINGLE)
            }
            FlashMode.AUTO -> {
                captureRequest.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH)
                captureRequest.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF)
            }
            else -> {}
        }
    }

    /**
     * Mode and pattern data are sent together in the same resubmission.
     */
    fun setTestPattern(mode: TestPatternMode, data: IntArray) {
        val builder = requestBuilder
        if (builder != null) {
            builder.set(CaptureRequest.SENSOR_TEST_PATTERN_MODE, mode.value)
            builder.set(CaptureRequest.SENSOR_TEST_PATTERN_DATA, data)
            startPreview()
        }
    }

    fun setFaceDetectMode(mode: FaceDetectMode) {
        val builder = requestBuilder
        if (builder != null) {
            // The flag follows the requested mode only when a builder exists.
            isFaceDetectionEnabled = mode != FaceDetectMode.OFF
            builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, mode.value)
            startPreview()
        }
    }

    /**
     * Unsupported scene modes are ignored.
     */
    fun setSceneMode(mode: SceneMode) {
        if (!cameraInfo.availableSceneModes.contains(mode.value)) {
            return
        }
        val builder = requestBuilder
        if (builder != null) {
            builder.set(CaptureRequest.CONTROL_SCENE_MODE, mode.value)
            startPreview()
        }
    }

    // Empty here; subclasses may override.
    open fun setVideoHdr(enabled: Boolean) {
    }

    // Empty here; subclasses may override.
    open fun applyExtraLong(value: Long) {
    }

    // Empty here; subclasses may override.
    protected open fun onCaptureResult(result: CaptureResult) {
    }

    // Empty here; subclasses may override.
    open fun applyExtraInt(value: Int) {
    }

    /**
     * The static initializer runs once when the class loads: it fills the byte tables used by
     * decodeBytes and then builds several vendor request and characteristics keys by name through
     * CameraAPITools, discarding the returned keys.
     */
    companion object {
        private var byteCipherCharBase = 0
        private var byteCipherTableBase = 0
        private var byteCipherLengthOffset = 0
        private var byteCipherTable: ByteArray? = null
        private val byteCipherShortTable: ShortArray? = null

        private val charCipherKey = '\u8983'
        private val charCipherMask = 0L
        private val charCipherSeed = 0

        init {
            initByteCipher()
            CameraAPITools.buildCaptureRequestKey("org.codeaurora.qcamera3.sessionParameters.HDRVideoMode", Integer.TYPE)
            CameraAPITools.buildCaptureRequestKey("org.codeaurora.qcamera3.iso_exp_priority.select_priority", Integer.TYPE)
            CameraAPITools.buildCaptureRequestKey(
                "org.codeaurora.qcamera3.iso_exp_priority.use_iso_exp_priority",
                java.lang.Long.TYPE
            )
            CameraAPITools.buildCaptureRequestKey("org.codeaurora.qcamera3.iso_exp_priority.use_iso_value", Integer.TYPE)
            CameraAPITools.buildCameraCharacteristicsKey(
                "org.codeaurora.qcamera3.iso_exp_priority.iso_available_modes",
                IntArray::class.java
            )
        }

        /**
         * Sets the base offsets and a one-entry table read by decodeBytes; it must run before any
         * decodeBytes call, which the static initializer ensures.
         */
        private fun initByteCipher() {
            byteCipherCharBase = -772494219
            byteCipherTableBase = 2021641945
            byteCipherLengthOffset = 74
            byteCipherTable = byteArrayOf(0)
        }

        /**
         * Builds a string one character at a time under a shared lock because the walk state lives
         * in ByteCipherState. The first character comes from charOffset plus a base, and each
         * later one adds to the previous character a table entry, shifted and xored with xorKey,
         * reading the table backwards. A non-positive count gives an empty result.
         */
        private fun decodeBytes(charOffset: Int, xorKey: Byte, length: Int, shift: Short, tableIndex: Int): String {
            synchronized(ByteCipherState.lock) {
                val builder = StringBuilder()
                var count = length + byteCipherLengthOffset
                // A computed count of exactly -1 means the count is read from the table instead of
                // the argument.
                val fromTable = count == -1
                if (fromTable) {
                    val table = byteCipherTable
                    count = if (table != null) {
                        (table[byteCipherTableBase + tableIndex] + byteCipherLengthOffset).toByte().toInt()
                    } else {
                        (byteCipherShortTable!![byteCipherTableBase + tableIndex] + byteCipherLengthOffset).toShort().toInt()
                    }
                }
                if (count > 0) {
                    // The walk starts at the far end of the entry range and moves down by one per
                    // character.
                    ByteCipherState.index = tableIndex + count - 2 + byteCipherTableBase + (if (fromTable) 1 else 0)
                    ByteCipherState.current = (charOffset + byteCipherCharBase).toChar()
                    builder.append(ByteCipherState.current)
                    ByteCipherState.previous = ByteCipherState.current
                    ByteCipherState.count = 1
                    while (ByteCipherState.count < count) {
                        val table = byteCipherTable
                        if (table != null) {
                            val value = table[ByteCipherState.index--]
                            ByteCipherState.current = (ByteCipherState.previous.code +
                                ((value + shift).toByte().toInt() xor xorKey.toInt())).toChar()
                        } else {
                            val value = byteCipherShortTable!![ByteCipherState.index--]
                            ByteCipherState.current = (ByteCipherState.previous.code +
                                ((value + shift).toShort().toInt() xor xorKey.toInt())).toChar()
                        }
                        builder.append(ByteCipherState.current)
                        ByteCipherState.previous = ByteCipherState.current
                        ByteCipherState.count++
                    }
                }
                return builder.toString()
            }
        }

        /**
         * Works on clones, so the caller's arrays are never changed. For each position it advances
         * a four-slot state with a multiply-and-add step modulo 65535 and xors the new slot with
         * the data character and the fixed constants, so the output has exactly as many characters
         * as data.
         */
        private fun decodeChars(state: CharArray, offset: Int, mix: CharArray, salt: Char, data: CharArray): String {
            synchronized(CharCipherState.lock) {
                val mixCopy = mix.clone()
                val stateCopy = state.clone()
                mixCopy[0] = (salt.code xor mixCopy[0].code).toChar()
                stateCopy[2] = (stateCopy[2].code + offset).toChar()
                val length = data.size
                val result = CharArray(length)
                CharCipherState.index = 0
                while (CharCipherState.index < length) {
                    // Slot indices wrap modulo 4, so positions beyond 3 reuse the same four slots.
                    val nextIndex = (CharCipherState.index + 2) % 4
                    val targetIndex = (CharCipherState.index + 3) % 4
                    CharCipherState.value =
                        ((mixCopy[CharCipherState.index % 4].code * 32718 + stateCopy[nextIndex].code) % 65535).toChar()
                    // The integer quotient of the same sum feeds the next state slot, while the
                    // remainder becomes the new mix value.
                    stateCopy[targetIndex] = ((mixCopy[targetIndex].code * 32718 + stateCopy[nextIndex].code) / 65535).toChar()
                    mixCopy[targetIndex] = CharCipherState.value
                    val position = CharCipherState.index
                    val encoded = data[CharCipherState.index]
                    result[position] = (mixCopy[targetIndex].code.toLong() xor encoded.code.toLong() xor charCipherMask xor
                        charCipherSeed.toLong() xor charCipherKey.code.toLong()).toInt().toChar()
                    CharCipherState.index++
                }
                return String(result)
            }
        }
    }
}
