/*
 * Adds inset amounts to a view's starting padding according to three flags, applies the sums
 * through PicoEvent.createSpecializedTypeReference, then passes the insets and padding object to
 * the next listener, if any. The padding object is changed in place, so later listeners see these
 * sums.
 */
package o

import android.view.View
import androidx.core.view.WindowInsetsCompat
import o.Converters.InsetsListener
import o.Converters.PaddingValues
import o.PicoEvent

class PaddingInsetsListener(private val left: Boolean, private val top: Boolean, private val right: Boolean, private val next: InsetsListener?) : InsetsListener{

    override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialPadding: PaddingValues): WindowInsetsCompat {
        if (left) {
            // The left flag adds insets.equals() to the bottom padding.
            initialPadding.bottom =  initialPadding.bottom + insets.equals()
        }
        // In RTL the sides for the top and right flags swap: with top set and getRawType() at 24,
        // RTL adds 24 to the right.
        val rtl = PicoEvent.read(view) == View.LAYOUT_DIRECTION_RTL
        if (top) {
            if (rtl) {
                initialPadding.right =  initialPadding.right + insets.getRawType()
            } else {
                initialPadding.left =  initialPadding.left + insets.getRawType()
            }
        }
        if (right) {
            if (rtl) {
                initialPadding.left =  initialPadding.left + insets.read()
            } else {
                initialPadding.right =  initialPadding.right + insets.read()
            }
        }
        PicoEvent.createSpecializedTypeReference(view, initialPadding.left, initialPadding.top, initialPadding.right, initialPadding.bottom)
        // Without a next listener, the insets are returned unchanged.
        return next?.onApplyInsets(view, insets, initialPadding) ?: insets
    }

}
