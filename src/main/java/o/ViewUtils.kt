package o

import android.graphics.PorterDuff
import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * View padding and insets helpers (Material's ViewUtils).
 */
class ViewUtils {

    interface InsetsListener {
        fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialPadding: PaddingValues): WindowInsetsCompat
    }

    class PaddingValues(var left: Int, var top: Int, var right: Int, var bottom: Int) {
        constructor(source: PaddingValues) : this(source.left, source.top, source.right, source.bottom)
    }

    companion object {
        // Maps a numeric tint mode to a PorterDuff mode, falling back to the given default.
        @JvmStatic
        fun toPorterDuffMode(mode: Int, defaultMode: PorterDuff.Mode) = when (mode) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> defaultMode
        }

        // Passes a copy of the view's initial padding to the listener on every insets dispatch.
        @JvmStatic
        fun applyPaddingListener(view: View, insetsListener: InsetsListener) {
            // The padding is captured once, at registration, and stays the base for every later
            // dispatch.
            val padding =
                PaddingValues(PicoEvent.`MediaBrowserCompat$ItemReceiver`(view), view.paddingTop, PicoEvent.write(view),
                    view.paddingBottom)
            PicoEvent.getComponentType(view) { v: View, insets: WindowInsetsCompat ->
                insetsListener.onApplyInsets(v, insets, PaddingValues(padding))
            }
            if (PicoEvent.initViewTreeOwners(view)) {
                PicoEvent.addOnMultiWindowModeChangedListener(view)
            } else {
                // Otherwise the call is deferred until the view is attached; AttachListener makes
                // it once.
                view.addOnAttachStateChangeListener(AttachListener())
            }
        }

        // Sums PicoEvent.getRawType over all ancestor views.
        @JvmStatic
        fun parentWeightSum(view: View): Float {
            var parentWeightSum = 0f
            var parent = view.parent
            // Stops at the first parent that is not a View, so a view with no parent gives 0.
            while (parent is View) {
                parentWeightSum = parentWeightSum + PicoEvent.getRawType(parent as View)
                parent = parent.getParent()
            }
            return parentWeightSum
        }

    }
}
