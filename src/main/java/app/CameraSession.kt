package app

import com.calmezo.camera.utils.ExposureConfig

/**
 * The camera session and configuration that FirebasePushManager.NotifyListenerTask hands on: the
 * session's listener is told of a configured camera. Nothing in the tree creates the task.
 */
interface CameraSession {
    val listener: Listener?

    interface Listener {
        fun onCameraConfigured(
            cameraId: String,
            exposureConfig: ExposureConfig?,
            mode: Int,
            modeOverride: Int?,
            capabilities: CameraCapabilities,
            requestOptions: CaptureRequestOptions
        )
    }
}

class CameraCapabilities

class CaptureRequestOptions
