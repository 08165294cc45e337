/*
 * Pairs a value class with a nested helper that routes nested-scroll events from one view to the
 * ancestor that accepted them. The value class's only state, includeFontPadding, is always true,
 * so any two instances are equal and share one hash. The helper keeps one accepted parent per
 * input type, 0 for touch and 1 for non-touch. startNestedScroll walks up the view parents to find
 * and record that parent, the dispatch methods forward scroll and fling amounts to it through
 * PicoAdditionalInfo$App, and stopNestedScroll notifies it and clears the slot. Each dispatch
 * returns false while nested scrolling is disabled or no parent is recorded for the type.
 */
package o

import android.view.View
import android.view.ViewParent

class PlatformParagraphStyle constructor() {

    val includeFontPadding: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformParagraphStyle) return false
        return includeFontPadding == other.includeFontPadding
    }

    override fun hashCode(): Int {
        return includeFontPadding.hashCode()
    }

    override fun toString(): String {
        return "PlatformParagraphStyle(includeFontPadding=$includeFontPadding)"
    }

    /**
     * Only the View constructor is public, so every instance built from outside has mView set; the
     * methods use mView!! and rely on it staying non-null.
     */
    class NestedScrollingChildHelper private constructor() {

        var isNestedScrollingEnabled = false
        /**
         * Parent that accepted a type 0 scroll in startNestedScroll; null when none is running,
         * which makes touch dispatches return false.
         */
        private var nestedScrollingParentTouch: ViewParent? = null
        private var nestedScrollingParentNonTouch: ViewParent? = null
        var mView: View? = null
        /**
         * Two-slot buffer made on first need and reused by later dispatches whenever the caller
         * passes no consumed array.
         */
        private var tempNestedScrollConsumed: IntArray? = null

        constructor(view: View) : this() {
            mView = view
        }

        /**
         * Reports the scroll the view already applied and what it left over to the parent recorded
         * for type, and returns true once it is sent. With offsetInWindow, the view's window
         * position is read before and after the call, so the array ends up holding how far the
         * view moved; e.g. starting at (10, 200) and ending at (10, 180) leaves (0, -20).
         */
        fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
                                 dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int,
                                 consumed: IntArray?): Boolean {
            if (!isNestedScrollingEnabled) {
                return false
            }
            val parent = when (type) {
                0 -> nestedScrollingParentTouch
                1 -> nestedScrollingParentNonTouch
                else -> null
            } ?: return false
            // With all four amounts zero nothing is sent, the offset is reset to (0, 0) and false
            // is returned.
            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                var startX = 0
                var startY = 0
                if (offsetInWindow != null) {
                    mView!!.getLocationInWindow(offsetInWindow)
                    startX = offsetInWindow[0]
                    startY = offsetInWindow[1]
                }
                // only the internal buffer is cleared; a caller's array is passed on as is
                val finalConsumed = consumed
                    ?: (tempNestedScrollConsumed ?: IntArray(
                        2
                    ).also { tempNestedScrollConsumed = it }).also {
                        it[0] = 0
                        it[1] = 0
                    }
                // The parent may write into finalConsumed, but the return value of this method
                // does not depend on it.
                `PicoAdditionalInfo$App`.createSpecializedTypeReference(parent, mView!!, dxConsumed, dyConsumed,
                    dxUnconsumed, dyUnconsumed, type, finalConsumed)
                if (offsetInWindow != null) {
                    mView!!.getLocationInWindow(offsetInWindow)
                    offsetInWindow[0] -= startX
                    offsetInWindow[1] -= startY
                }
                return true
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0
                offsetInWindow[1] = 0
            }
            return false
        }


        /**
         * Flings go only to the touch-type parent; the result is whatever the parent call returns.
         */
        fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
            if (isNestedScrollingEnabled) {
                val parent = nestedScrollingParentTouch
                if (parent != null) {
                    return `PicoAdditionalInfo$App`.getComponentType(parent, mView!!, velocityX, velocityY,
                        consumed)
                }
            }
            return false
        }


        fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
            if (isNestedScrollingEnabled) {
                val parent = nestedScrollingParentTouch
                if (parent != null) {
                    return `PicoAdditionalInfo$App`.getComponentType(parent, mView!!, velocityX, velocityY)
                }
            }
            return false
        }

        /**
         * Offers dx and dy to the parent before the view scrolls, and returns true when the parent
         * took anything on either axis. E.g. dy = 30 with the parent taking 12 leaves consumed =
         * (0, 12) and returns true.
         */
        fun dispatchNestedPreScroll(
            dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?,
            type: Int
        ): Boolean {
            if (!isNestedScrollingEnabled) {
                return false
            }
            val parent = when (type) {
                0 -> nestedScrollingParentTouch
                1 -> nestedScrollingParentNonTouch
                else -> null
            } ?: return false
            if (dx != 0 || dy != 0) {
                var startX = 0
                var startY = 0
                if (offsetInWindow != null) {
                    mView!!.getLocationInWindow(offsetInWindow)
                    startX = offsetInWindow[0]
                    startY = offsetInWindow[1]
                }
                val finalConsumed = consumed
                    ?: (tempNestedScrollConsumed ?: IntArray(
                        2
                    ).also { tempNestedScrollConsumed = it })
                // Unlike dispatchNestedScroll, a caller's array is cleared here too, because the
                // result is read from it after the call and must hold only what the parent took.
                finalConsumed[0] = 0
                finalConsumed[1] = 0
                `PicoAdditionalInfo$App`.getComponentType(parent, mView!!, dx, dy, finalConsumed, type)
                if (offsetInWindow != null) {
                    mView!!.getLocationInWindow(offsetInWindow)
                    offsetInWindow[0] -= startX
                    offsetInWindow[1] -= startY
                }
                return finalConsumed[0] != 0 || finalConsumed[1] != 0
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0
                offsetInWindow[1] = 0
            }
            return false
        }


        /**
         * Types other than 0 and 1 map to null, so they never count as having a parent.
         */
        fun hasNestedScrollingParent(type: Int): Boolean {
            return when (type) {
                0 -> nestedScrollingParentTouch
                1 -> nestedScrollingParentNonTouch
                else -> null
            } != null
        }


        /**
         * Returns true at once if a parent of this type is already recorded. Otherwise climbs from
         * mView's parent upward, asking each ancestor through containsTypeVariable to accept the
         * axes. The first ancestor that accepts is stored for the type and notified through
         * TypeReference, and true is returned; with nesting disabled or no acceptor, false.
         */
        fun startNestedScroll(axes: Int, type: Int): Boolean {
            if (hasNestedScrollingParent(type)) {
                // Already in progress
                return true
            }
            if (isNestedScrollingEnabled) {
                var p = mView!!.parent
                var child: View = mView!!
                while (p != null) {
                    if (`PicoAdditionalInfo$App`.containsTypeVariable(p, child, mView!!, axes, type)) {
                        // For a type other than 0 or 1 the accepting parent is still notified and
                        // true returned, but nothing is recorded, so hasNestedScrollingParent
                        // stays false.
                        when (type) {
                            0 -> nestedScrollingParentTouch = p
                            1 -> nestedScrollingParentNonTouch = p
                        }
                        `PicoAdditionalInfo$App`.TypeReference(p, child, mView!!, axes, type)
                        return true
                    }
                    // child tracks the direct child of p on the path to mView; parents that are
                    // not Views are passed over without changing it.
                    if (p is View) {
                        child = p
                    }
                    p = p.parent
                }
            }
            return false
        }


        /**
         * Does nothing when no parent is recorded for type; otherwise notifies it and clears the
         * slot, so a later startNestedScroll searches again.
         */
        fun stopNestedScroll(type: Int) {
            val parent = when (type) {
                0 -> nestedScrollingParentTouch
                1 -> nestedScrollingParentNonTouch
                else -> null
            }
            if (parent != null) {
                `PicoAdditionalInfo$App`.TypeReference(parent, mView!!, type)
                when (type) {
                    0 -> nestedScrollingParentTouch = null
                    1 -> nestedScrollingParentNonTouch = null
                }
            }
        }


    }
}
