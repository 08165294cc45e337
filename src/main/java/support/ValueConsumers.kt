/*
 * Three ValueConsumer adapters: two cast the incoming value and forward it to a feature handler,
 * and the third ignores it and dispatches its stored listener.
 */
package support

import com.calmezo.firstlight.features.FocusFeature
import com.calmezo.firstlight.features.ImageCapture

class FocusValueConsumer : ValueConsumer {
    override fun accept(t: Any?) {
        // A non-Int value makes the cast throw ClassCastException, while null passes through as
        // Int?.
        FocusFeature.handleIntUpdate(t as Int?)
    }
}

class ImageCaptureValueConsumer : ValueConsumer {
    override fun accept(t: Any?) {
        ImageCapture.handleBooleanUpdate(t as Boolean?)
    }
}

class ListenerDispatchConsumer(private val listener: ListenerTarget) : ValueConsumer {
    override fun accept(t: Any?) {
        // The argument t is unused, so each call dispatches the same listener.
        ListenerTarget.dispatch(listener)
    }
}
