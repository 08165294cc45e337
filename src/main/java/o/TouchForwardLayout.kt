/*
 * Frame layout that first reports every touch event to an optional listener, then dispatches the
 * same event to the other child views of its parent.
 */
package o

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

class TouchForwardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var touchListener: TouchListener? = null

    /**
     * Always returns true, so this view stays the target of the whole gesture whatever the
     * listener or siblings do.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        touchListener?.onTouch(event)
        val viewGroup = parent as? ViewGroup
        viewGroup?.let { parent ->
            for (child in 0..parent.childCount) {
                val c = parent.getChildAt(child)
                // Skips itself, so the event is not dispatched back into this method, and skips
                // indices with no child.
                if (c != this && c != null) {
                    c.dispatchTouchEvent(event)
                }
            }
        }

        return true
    }

    fun setTouchListener(listener: TouchListener) {
        touchListener = listener
    }

    fun setActivity(@Suppress("UNUSED_PARAMETER") activity: Activity) {
    }

    interface TouchListener {
        fun onTouch(motionEvent: MotionEvent): Boolean
    }
}
