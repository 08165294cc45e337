package o

import androidx.lifecycle.Observer
import com.calmezo.firstlight.camera.CameraManager

/** An observer of the camera screen's live state. */
typealias BooleanStateHolder<T> = Observer<T>

/** The observer of the camera screen's preview state: [ActiveStateObserver]. */
fun BooleanStateHolder(): BooleanStateHolder<Boolean> = ActiveStateObserver()

/** Each new value of the preview's state sends the camera's preview request again. */
class ActiveStateObserver : BooleanStateHolder<Boolean> {
    override fun onChanged(value: Boolean) {
        CameraManager.current.update()
    }
}
