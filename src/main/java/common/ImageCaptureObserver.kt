/*
 * Forwards changed observed values to ImageCapture, ImageEffects or UI. Each observer casts the
 * incoming value to the type its handler takes.
 */
package common

import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.features.UI

class ImageCaptureObserver : ValueObserver {
    override fun onChanged(any: Any?) {
        val flag = any as Boolean?
        ImageCapture.onFlagChanged(flag)
    }

    class ImageEffectsObserver : ValueObserver {
        override fun onChanged(any: Any?) {
            // The non-null cast throws on null, while the Boolean? casts above pass null through.
            val effect = any as ImageEffects.Effect
            ImageEffects.onEffectChanged(effect)
        }
    }

    class UiObserver : ValueObserver {
        override fun onChanged(any: Any?) {
            val flag = any as Boolean?
            UI.onFlagChanged(flag)
        }
    }
}
