/*
 * Handles touch-down gestures: each down event marks the wrapped view as selected, then
 * reflectively calls one of two lifecycle-named methods on the controller's state handler, chosen
 * by the ImageCapture singleton's state.
 */
package o

import android.view.GestureDetector
import android.view.MotionEvent
import com.calmezo.firstlight.features.ImageCapture

class GestureListener(target: SelectableView, gestureConfig: TouchController) :
    GestureDetector.SimpleOnGestureListener() {

    private var target: SelectableView = target

    private var gestureConfig: TouchController = gestureConfig

    /**
     * Marks the target as selected and notifies the controller's state handler.
     * The handler method is looked up by name on a class resolved at runtime.
     */
    override fun onDown(e: MotionEvent): Boolean {
        target.isSelected = true

        val capture = ImageCapture.instance
        // The retain method runs only when capture is active and its mode is OFF; every other
        // case, including inactive capture, takes the save branch.
        if (capture.isActive() && ImageCapture.instance.getMode() == ImageCapture.Mode.OFF) {
            val handler = gestureConfig.getStateHandler()
            try {
                (ClassResolver.resolve('\u0000', 0, 18) as Class<*>)
                    .getMethod("onRetainNonConfigurationInstance")
                    .invoke(handler)
            } catch (t: Throwable) {
                // Rethrows the invoked method's own exception instead of the reflection wrapper,
                // or the original if it has no cause.
                throw t.cause ?: t
            }
        } else {
            val handler = gestureConfig.getStateHandler()
            try {
                (ClassResolver.resolve('\u0000', 0, 18) as Class<*>)
                    .getMethod("onSaveInstanceState")
                    .invoke(handler)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }

        // Reports the down event as consumed to the detector.
        return true
    }
}
