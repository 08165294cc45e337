package o

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator

// Scale-animation builders for views and the update handler that applies the animated scale.
object ViewAnimators {
    var arrayClass: Class<*>? = null

    var componentClass: Class<*>? = null
    var typeVariableClass: Class<*>? = null

    /**
     * Defaults take the view from its current horizontal scale back to 1 over 400 ms; with z =
     * false the animator is returned unstarted and the caller must start it.
     */
    fun animateScale(view: View, f: Float = view.scaleX, f1: Float = 1.0f, l: Long = 400, interpolator: Interpolator = IsoRangeInterpolator(), z: Boolean = true): ValueAnimator = buildScaleAnimator(view, f, f1, l, interpolator, z)

    private fun buildScaleAnimator(view: View, f: Float, f1: Float, l: Long, interpolator: Interpolator, z: Boolean): ValueAnimator = ObjectAnimator.ofFloat(f, f1).apply {
        addUpdateListener { applyAnimatedScale(view, it) }
        this.interpolator = interpolator
        duration = l
        if (z) {
            start()
        }
    }

    private fun applyAnimatedScale(view: View, animator: ValueAnimator) {
        // Both axes get the same value, so the view keeps its aspect ratio; the cast holds because
        // the animator runs over floats.
        view.scaleX = animator.animatedValue as Float
        view.scaleY = animator.animatedValue as Float
    }

    // Always runs for 400 ms and starts right away.
    fun animateScaleAndStart(view: View, f: Float, f1: Float): ValueAnimator = ObjectAnimator
        .ofFloat(f, f1)
        .apply {
            addUpdateListener(ViewScaleUpdater(view, f1))
            interpolator = IsoRangeInterpolator()
            duration = 400L
            start()
        }

}
