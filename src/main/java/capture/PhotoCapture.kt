package capture

import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.firstlight.MainActivity

/** A camera session that shows a preview and takes pictures through its capture outputs. */
interface PhotoCapture {
    enum class CaptureMode {
        SINGLE_CAPTURE,
        BURST,
        IMAGE_SEQUENCE
    }

    /** A session with the preview and one output per [requestConfigurations] entry, each holding [nativeHandle] images. */
    fun openSession(captureProperties: StreamConfiguration, requestConfigurations: List<MainActivity.ImageFormatConfig>, nativeHandle: Int, requestId: String?)

    fun captureSingle(requestId: String, nativeHandle: Int?, captureProperties: CaptureProperties, definedConfiguration: CaptureListener)

    fun captureBurst(requestId: String, nativeHandle: Int?, captureProperties: CaptureProperties, definedConfiguration: CaptureListener)

    fun captureSequence(requestId: String, definedConfiguration: ExposureConfig, sensitivity: Int, nativeHandle: Int?, captureProperties: CaptureProperties, listener: CaptureListener)

    fun setRecording(state: Boolean)

    /** Turns on or off what the session adds for the screen's frame analysis. */
    fun setFeatureEnabled(enabled: Boolean)
}

/** The kind of request that a session's repeating request is built from. */
enum class RequestTemplate {
    PREVIEW
}

/** The preview stream of a session: its request template, its surface and that surface's size. */
class StreamConfiguration(val template: RequestTemplate, val surface: android.view.Surface?, val size: android.util.Size?)

enum class FlashMode {
    OFF,
    AUTO,
    ON,
    TORCH
}

/** What the camera keeps between sessions: the flash mode. */
class CameraSettings(var flashMode: FlashMode = FlashMode.OFF)

/** Where a camera controller reports: the camera opened, the preview repeating, the preview's frames' results, a failure. */
interface PreviewTarget {
    fun onCameraOpened()
    fun onPreviewStarted()
    fun onPreviewResult(result: android.hardware.camera2.CaptureResult)
    fun onError(e: Exception)
}

/** How a capture goes: its steps, and a failure with the camera's reason. */
interface CaptureListener : shared.FrameCallback {
    fun onStateChanged(requestId: String, state: app.CaptureState)
    fun onCaptureFailed(requestId: String, reason: Int, wasImageCaptured: Boolean, sequenceId: Int)
}

/** The request settings of one capture. */
class CaptureProperties(
    val zslEnabled: Boolean,
    val jpegQuality: Int,
    val colorCorrectionMode: Int?,
    val shadingMode: Int?,
    val aberrationMode: Int?,
    val hotPixelMode: Int?,
    val useFlash: Boolean
)

enum class ColorCorrectionMode(val value: Int) {
    OFF(android.hardware.camera2.CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX),
    QUALITY(android.hardware.camera2.CameraMetadata.COLOR_CORRECTION_MODE_HIGH_QUALITY)
}

enum class ShadingMode(val value: Int) {
    OFF(android.hardware.camera2.CameraMetadata.SHADING_MODE_OFF),
    QUALITY(android.hardware.camera2.CameraMetadata.SHADING_MODE_HIGH_QUALITY)
}

enum class HotPixelMode(val value: Int) {
    OFF(android.hardware.camera2.CameraMetadata.HOT_PIXEL_MODE_OFF),
    QUALITY(android.hardware.camera2.CameraMetadata.HOT_PIXEL_MODE_HIGH_QUALITY)
}
