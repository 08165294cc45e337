/*
 * Reports a node's scrolling to accessibility services by comparing each axis's current value with
 * the last observed one. If either axis moved, it sends a subtree content-change event, then a
 * TYPE_VIEW_SCROLLED event carrying positions, maxima and, on API 28 and later, deltas. Afterwards
 * it stores the current values as the new baseline.
 */
package o

import android.os.Build
import android.view.accessibility.AccessibilityEvent

internal class ScrollEventDispatch(
    private val menu: ScrollObservation,
    private val alpha: NodeAccessibilityDelegate
) : () -> Unit {
    override fun invoke() {
        val horizontal = menu.horizontalRange
        val vertical = menu.verticalRange
        val lastX = menu.oldHorizontalValue
        val lastY = menu.oldVerticalValue
        // An axis with no range or no earlier value counts as zero movement; for example, a first
        // observation with both old values null sends nothing.
        val dx = if (horizontal != null && lastX != null) horizontal.value() - lastX else 0f
        val dy = if (vertical != null && lastY != null) vertical.value() - lastY else 0f

        // Only report a scroll when one of the axes moved since the last observation
        if (dx != 0f || dy != 0f) {
            val node = alpha.toVirtualViewId(menu.nodeId)
            alpha.sendNodeEvent(
                node,
                AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE
            )
            val scrollEvent = alpha.createEvent(node, AccessibilityEvent.TYPE_VIEW_SCROLLED)
            if (horizontal != null) {
                // Float positions are truncated to Int, so 12.7 is reported as 12.
                scrollEvent.scrollX = horizontal.value().toInt()
                scrollEvent.maxScrollX = horizontal.maxValue().toInt()
            }
            if (vertical != null) {
                scrollEvent.scrollY = vertical.value().toInt()
                scrollEvent.maxScrollY = vertical.maxValue().toInt()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                NodeAccessibilityDelegate.Api28Helper.setScrollDeltas(scrollEvent, dx.toInt(), dy.toInt())
            }
            alpha.dispatchEvent(scrollEvent)
        }

        // Baselines are updated even when no event was sent, so the next call measures from the
        // present values.
        if (horizontal != null) {
            menu.oldHorizontalValue = horizontal.value()
        }
        if (vertical != null) {
            menu.oldVerticalValue = vertical.value()
        }
    }
}
