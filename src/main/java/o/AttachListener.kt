/*
 * Waits for a view's first attach to a window, then unregisters itself and hands the view to
 * PicoEvent.addOnMultiWindowModeChangedListener.
 */
package o

import android.view.View
import o.PicoEvent

internal class AttachListener : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        PicoEvent.addOnMultiWindowModeChangedListener(v)
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
