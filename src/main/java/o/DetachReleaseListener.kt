/*
 * Reacts to the view leaving its window by clearing a value the view holds and requesting a new
 * layout.
 */
package o

import android.view.View

class DetachReleaseListener internal constructor(private val view: TestStorageException) : View.OnAttachStateChangeListener {
    public override fun onViewDetachedFromWindow(v: View) {
        // Release only when the view is not kept by its container.
        if (!PicoNetworkBaseUserInfoJsonAdapter.createSpecializedTypeReference(view)) {
            val current: getColor? = view.createSpecializedTypeReference
            if (current != null) {
                current.getArrayClass()
            }
            // Cleared even when it was already null; requestLayout then lets the view lay out
            // without it.
            view.createSpecializedTypeReference = null
            view.requestLayout()
        }
    }

    public override fun onViewAttachedToWindow(v: View) {
    }
}
