package capture

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.view.Surface
import com.calmezo.camera.utils.CameraInfo
import java.util.concurrent.Semaphore

/**
 * One camera device and its capture session: opens the camera of [info] on the camera thread
 * ([cameraHandler]) and keeps what a session is built from (its preview surface and request, the
 * flash). [cameraLock] is held while the camera opens or a session is set up. Subclasses build the
 * session and its requests; the steps and failures go to [preview].
 */
abstract class CameraController(
    private val context: Context,
    private val cameraHandler: Handler,
    private val mediationHandler: Handler,
    private val info: CameraInfo,
    private val capture: CameraSettings,
    private val preview: PreviewTarget
) : PhotoCapture {
    private val lock = Semaphore(1)
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var previewBuilder: CaptureRequest.Builder? = null
    private var surface: Surface? = null
    private var stream: StreamConfiguration? = null
    private var sessionClosed = true
    private var sessionReady = false
    private var configuring = false

    fun cameraInfo(): CameraInfo = info
    fun backgroundHandler(): Handler = cameraHandler
    fun cameraLock(): Semaphore = lock
    fun captureSession(): CameraCaptureSession? = session
    fun cameraDevice(): CameraDevice? = device
    fun cameraCharacteristics(): CameraCharacteristics? = info.characteristics
    fun previewRequestBuilder(): CaptureRequest.Builder? = previewBuilder
    fun previewSurface(): Surface? = surface
    fun settings(): CameraSettings = capture
    fun errorHandler(): PreviewTarget = preview

    /** Whether a session is configured and its preview repeats: captures can be sent. */
    fun isSessionReady(): Boolean = sessionReady

    fun setCaptureSession(session: CameraCaptureSession?) {
        this.session = session
    }

    fun setSessionClosed(closed: Boolean) {
        sessionClosed = closed
    }

    fun setSessionReady(ready: Boolean) {
        sessionReady = ready
    }

    fun setConfiguring(configuring: Boolean) {
        this.configuring = configuring
    }

    fun setPreviewRequestBuilder(builder: CaptureRequest.Builder?) {
        previewBuilder = builder
    }

    fun setPreviewSurface(surface: Surface?) {
        this.surface = surface
    }

    /** The stream that the next session is for. */
    fun applyStreamConfiguration(configuration: StreamConfiguration) {
        stream = configuration
    }

    /** A new session replaces the last one: its preview request is no longer sent. */
    fun prepareSession(configuration: StreamConfiguration) {
        if (stream !== configuration) applyStreamConfiguration(configuration)
        sessionReady = false
    }

    /** Opens the camera; [PreviewTarget.onCameraOpened] follows on the camera thread. */
    fun open() {
        lock.acquire()
        try {
            val manager = context.getSystemService(Context.CAMERA_SERVICE) as android.hardware.camera2.CameraManager
            manager.openCamera(info.cameraID, DeviceCallback(), cameraHandler)
        } catch (e: Exception) {
            lock.release()
            mediationHandler.post { preview.onError(e) }
        }
    }

    /** Closes the session and the camera; runs on the camera thread. */
    fun close() {
        session?.close()
        session = null
        sessionClosed = true
        sessionReady = false
        previewBuilder = null
        device?.close()
        device = null
    }

    /** The flash mode of the settings, as the request's AE and flash modes. */
    fun applyFlashSettings(builder: CaptureRequest.Builder) {
        when (capture.flashMode) {
            FlashMode.OFF -> {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
            FlashMode.AUTO -> builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
            FlashMode.ON -> builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH)
            FlashMode.TORCH -> {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH)
            }
        }
    }

    fun changeFlashMode(mode: FlashMode) {
        capture.flashMode = mode
        previewBuilder?.let { applyFlashSettings(it) }
        updatePreview()
    }

    /** Sends the preview request again, with what changed in its builder. */
    fun updatePreview() {
        val builder = previewBuilder ?: return
        if (sessionReady) submitRepeatingRequest(builder.build())
    }

    /** Repeats [request]; its frames' results go to the preview target. */
    fun submitRepeatingRequest(request: CaptureRequest) {
        session?.setRepeatingRequest(request, previewResults, cameraHandler)
    }

    private val previewResults = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            preview.onPreviewResult(result)
        }
    }

    /** Sets the repeating preview request of a configured session. */
    open fun startPreview() {
        previewBuilder?.let { submitRepeatingRequest(it.build()) }
    }

    private inner class DeviceCallback : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            device = camera
            lock.release()
            preview.onCameraOpened()
        }

        override fun onDisconnected(camera: CameraDevice) {
            camera.close()
            if (device == null) lock.release()
            device = null
            session = null
            sessionClosed = true
            sessionReady = false
        }

        override fun onError(camera: CameraDevice, error: Int) {
            camera.close()
            if (device == null) lock.release()
            device = null
            session = null
            sessionClosed = true
            sessionReady = false
            preview.onError(IllegalStateException("Camera ${info.cameraID} failed with error $error"))
        }
    }

    /** A configured session becomes the controller's, and its preview starts. */
    open inner class SessionStateCallback : CameraCaptureSession.StateCallback() {
        override fun onConfigured(session: CameraCaptureSession) {
            setCaptureSession(session)
            configuring = false
            sessionReady = true
            startPreview()
            preview.onPreviewStarted()
        }

        override fun onConfigureFailed(session: CameraCaptureSession) {
            configuring = false
            preview.onError(IllegalStateException("The session of camera ${info.cameraID} could not be configured"))
        }
    }
}
