package o

import android.graphics.PointF
import androidx.lifecycle.LiveData

/**
 * The controller of the camera's exposure for the camera screen. ExposureFeature keeps one:
 * an [AutoAeController] while the camera exposes by itself, a [ManualAeController] while the LV
 * program chooses the exposure; the replaced one is released.
 */
abstract class AeController {

    /** The camera's AE state (CaptureResult.CONTROL_AE_STATE) under this controller. */
    abstract val getComponentType: LiveData<Int>

    /** The exposure mode changed to [mode]. */
    abstract fun getArrayClass(mode: Int)

    /** The metering: [meteringMode] at [point] (the stored point where null), [locked] or not. */
    abstract fun TypeReference(meteringMode: Int, point: PointF?, locked: Boolean)

    /** Another controller takes over: this one stops following what it followed. */
    abstract fun TypeReference()

    companion object {
        /** A new controller's metering, unlocked. */
        @JvmStatic
        fun getArrayClass(controller: AeController, meteringMode: Int, point: PointF?) {
            controller.TypeReference(meteringMode, point, false)
        }
    }
}

