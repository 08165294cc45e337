package app

import android.content.Context
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.params.ColorSpaceTransform
import android.hardware.camera2.params.RggbChannelVector
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.firstlight.camera.CameraManager
import o.WhiteBalanceMode

/**
 * The camera as its features (CameraFeature) see it: the camera screen's camera
 * (com.calmezo.firstlight.camera.CameraManager), and the [state] that the features share.
 */
class CameraController(val context: Context) {
    val state = CameraState()

    /** The camera that the screen shows. */
    val device: CameraInfo
        get() = CameraManager.getCameraInfo()

    /** The camera that the features act on is chosen: the screen's. */
    fun prepare() {
        CameraManager.getCameraInfo()
    }

    /** The AWB's mode; off, the camera takes the default gains with the transform in force, as WhiteBalance counts on. */
    fun setWhiteBalanceMode(mode: WhiteBalanceMode) {
        if (mode == WhiteBalanceMode.OFF) applyWhiteBalance(state.transform, WhiteBalanceDefaults.GAINS)
        else CameraManager.setWhiteBalanceMode(mode.value)
    }

    /** The AWB for daylight, or the AWB's own choice. */
    fun setDaylight(isDaylight: Boolean) {
        CameraManager.setWhiteBalanceMode(if (isDaylight) CameraMetadata.CONTROL_AWB_MODE_DAYLIGHT else CameraMetadata.CONTROL_AWB_MODE_AUTO)
    }

    /** The colours by hand: [transform] and [gains] become the camera's colour correction. */
    fun applyWhiteBalance(transform: ColorSpaceTransform, gains: RggbChannelVector) {
        state.gains = gains
        CameraManager.applyColorCorrection(transform, gains)
    }

    companion object {
        /** The camera's preview request is sent again. */
        @JvmStatic
        fun update(controller: CameraController) {
            CameraManager.current.update()
        }
    }
}

/** The white balance that the features share: its mode, the daylight switch, and the gains and colour transform in force. */
class CameraState {
    var mode: WhiteBalanceMode = WhiteBalanceMode.AUTO
    var isDaylight: Boolean = false
    var gains: RggbChannelVector = WhiteBalanceDefaults.GAINS
    var transform: ColorSpaceTransform = WhiteBalanceDefaults.TRANSFORM
}
