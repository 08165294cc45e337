package o

import com.calmezo.firstlight.camera.CameraManager

// The rest of o/CameraPreviewFragment's piece .5 (moved into it): the enhancement and scene toggles.
class ControllerHost : AdBaseObject() {

    private fun notifyFocusMode(b: Boolean?) {
        CameraManager.setEnhancementMode(if (b!!) EnhancementMode.FAST else EnhancementMode.OFF)
    }

    private fun toggleRawType(b: Boolean?) {
        // The scene toggle applies only in CONTROL_SCENE_MODE and runs before the general toggle,
        // which always runs.
        if (CaptureSettings.getMode() == CaptureSettings.Mode.CONTROL_SCENE_MODE) {
            CameraManager.applySceneToggle(b!!)
        }
        CameraManager.applyToggle(b!!)
    }
}
