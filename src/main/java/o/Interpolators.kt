/*
 * Supplies shared TimeInterpolator singletons, exposed to Java as static fields, and a helper that
 * remaps a value from one range onto another.
 */
package o

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

class Interpolators() {
    private var view: View? = null

    constructor(view: View) : this() {
        this.view = view
    }

    companion object {

        /**
         * JvmField turns each interpolator into a plain static field, so all callers share one
         * instance.
         */
        @JvmField
        val standard: TimeInterpolator = StandardInterpolator()

        @JvmField
        val decelerate: TimeInterpolator = DecelerateInterpolator()

        @JvmField
        val emphasizedDecelerate: TimeInterpolator = EmphasizedDecelerateInterpolator()

        @JvmField
        val emphasized: TimeInterpolator = EmphasizedInterpolator()

        @JvmField
        val linear: TimeInterpolator = LinearInterpolator()

        /**
         * Maps [value] from the range [mMin]..[mMax] onto [min]..[max], clamping values outside the range.
         */
        @JvmStatic
        fun lerp(min: Float, max: Float, mMin: Float, mMax: Float, value: Float): Float {
            // Values below mMin or above mMax return the matching bound without dividing.
            return when {
                value < mMin -> min
                value > mMax -> max
                else -> {
                    // Example: lerp(0, 100, 10, 20, 15) gives v = 0.5 and returns 50; if mMin
                    // equals mMax and value equals both, 0/0 yields NaN.
                    val v: Float = (value - mMin) / (mMax - mMin)
                    min + v * (max - min)
                }
            }
        }
    }
}
