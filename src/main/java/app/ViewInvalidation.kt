/*
 * Tells a compose view's parent that the view, given as its own descendant, was invalidated; it
 * does nothing when the view has no parent.
 */
package app

import androidx.compose.ui.platform.AndroidComposeView

object ViewInvalidation {

    @JvmStatic
    fun notifyParent(view: AndroidComposeView) {
        view.parent?.onDescendantInvalidated(view, view)
    }
}
