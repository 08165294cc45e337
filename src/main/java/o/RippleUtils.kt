package o

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.StateSet
import java.util.ArrayList

/**
 * Ripple colour helpers (Material's RippleUtils).
 */
public class RippleUtils {
    public companion object {
        @JvmField
        public val isLollipopOrLater: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

        private val PRESSED_STATE: IntArray = intArrayOf(android.R.attr.state_pressed)
        private val HOVERED_FOCUSED_STATE: IntArray = intArrayOf(android.R.attr.state_hovered, android.R.attr.state_focused)
        private val FOCUSED_STATE: IntArray = intArrayOf(android.R.attr.state_focused)
        private val HOVERED_STATE: IntArray = intArrayOf(android.R.attr.state_hovered)
        private val SELECTED_PRESSED_STATE: IntArray = intArrayOf(android.R.attr.state_selected, android.R.attr.state_pressed)
        private val SELECTED_HOVERED_FOCUSED_STATE: IntArray = intArrayOf(android.R.attr.state_selected, android.R.attr.state_hovered, android.R.attr.state_focused)
        private val SELECTED_FOCUSED_STATE: IntArray = intArrayOf(android.R.attr.state_selected, android.R.attr.state_focused)
        private val SELECTED_HOVERED_STATE: IntArray = intArrayOf(android.R.attr.state_selected, android.R.attr.state_hovered)
        private val SELECTED_STATE: IntArray = intArrayOf(android.R.attr.state_selected)
        private val ENABLED_PRESSED_STATE: IntArray = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed)

        @JvmStatic
        @Suppress("unused")
        public fun createColorStateList(baseColor: ColorStateList?): ColorStateList {
            val colorStates: Array<IntArray>
            val colors: IntArray
            if (isLollipopOrLater) {
                // The first matching entry wins and StateSet.NOTHING matches any state, so it must
                // stay last. Other states fall back to the pressed color.
                colorStates = arrayOf<IntArray>(SELECTED_STATE, FOCUSED_STATE, StateSet.NOTHING)
                colors = intArrayOf(colorForState(baseColor, SELECTED_PRESSED_STATE), colorForState(baseColor, FOCUSED_STATE), colorForState(baseColor, PRESSED_STATE))
            } else {
                // The more specific sets come first, so that a selected, pressed view never falls
                // through to a plain selected or pressed entry.
                colorStates = arrayOf<IntArray>(SELECTED_PRESSED_STATE, SELECTED_HOVERED_FOCUSED_STATE, SELECTED_FOCUSED_STATE, SELECTED_HOVERED_STATE, SELECTED_STATE, PRESSED_STATE, HOVERED_FOCUSED_STATE, FOCUSED_STATE, HOVERED_STATE, StateSet.NOTHING)
                // The plain selected and default slots are given 0, which is fully transparent.
                colors = intArrayOf(colorForState(baseColor, SELECTED_PRESSED_STATE), colorForState(baseColor, SELECTED_HOVERED_FOCUSED_STATE), colorForState(baseColor, SELECTED_FOCUSED_STATE), colorForState(baseColor, SELECTED_HOVERED_STATE), 0, colorForState(baseColor, PRESSED_STATE), colorForState(baseColor, HOVERED_FOCUSED_STATE), colorForState(baseColor, FOCUSED_STATE), colorForState(baseColor, HOVERED_STATE), 0)
            }
            return ColorStateList(colorStates, colors)
        }

        private fun colorForState(baseColor: ColorStateList?, state: IntArray): Int {
            // A null list gives transparent. A state the list lacks gives its default color.
            val defaultColor = baseColor?.getColorForState(state, baseColor.defaultColor) ?: Color.TRANSPARENT
            // For example, alpha 0x40 becomes 0x80, and alpha 0x90 would give 0x120, so it is
            // capped at 0xFF.
            if (isLollipopOrLater) {
                // Double the alpha, capped at fully opaque
                val alpha = (Color.alpha(defaultColor) * 2).coerceAtMost(255)
                return `OracleService$Purchases$Purchase`.withAlpha(defaultColor, alpha)
            }
            return defaultColor
        }

        @JvmStatic
        @Suppress("unused")
        public fun nonNullColorStateList(baseColor: ColorStateList?): ColorStateList {
            if (baseColor != null) {
                if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 27 && Color.alpha(baseColor.defaultColor) == 0) {
                    Color.alpha(baseColor.getColorForState(ENABLED_PRESSED_STATE, 0))
                }
                return baseColor
            }
            // Callers always get a list; a null input becomes a single transparent color.
            return ColorStateList.valueOf(Color.TRANSPARENT)
        }

        /**
         * Checks whether an array of states contains the enabled state together with a focused,
         * pressed or hovered state.
         *
         * @param states The array of states.
         * @return `true` if both kinds of state are present, `false` otherwise.
         */
        @JvmStatic
        @Suppress("unused")
        public fun hasEnabledAndInteractiveState(states: IntArray?): Boolean {
            var seenEnabled = false
            var seenInteractive = false
            // The states array must not be null. An empty array gives false, and the order of
            // states does not matter.
            for (state in states!!) {
                if (state == android.R.attr.state_enabled) {
                    seenEnabled = true
                } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                    seenInteractive = true
                }
            }
            return seenEnabled && seenInteractive
        }
    }

    /**
     * Keeps the reference to the given list and passes that same list on every run.
     */
    public class ListRunnable(private val list: ArrayList<*>) : Runnable {
        override fun run() {
            NativeAd.createSpecializedTypeReference(list)
        }
    }
}
