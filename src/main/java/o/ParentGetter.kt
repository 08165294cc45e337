/*
 * Function object that returns a view parent's own parent, or null.
 */
package o

import android.view.ViewParent

object ParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(viewParent: ViewParent) = viewParent.parent
}
