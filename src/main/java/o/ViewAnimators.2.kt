package o

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator

// Builds and applies scale and alpha animations on views.
object ViewAnimators {
    @JvmField
    var componentClass: Class<*>? = null
    private var stateCounter = 0
    private var stateIndex = 1

    // Scales the view to the animated value; fades it in when endStateValue is 1, otherwise fades it out.
    private fun applyScaleAndAlpha(view: View, endStateValue: Float, valueAnim: ValueAnimator) {
        view.scaleX = (valueAnim.animatedValue as Float)
        view.scaleY = (valueAnim.animatedValue as Float)
        view.alpha = if (endStateValue == 1f) valueAnim.animatedFraction else 1 - valueAnim.animatedFraction
    }

    fun scaleAnimator(view: View,
                      endValue: Float = 0.8f,
                      millis: Long = 400,
                      interpolator: Interpolator = OvershootInterpolator(),
                      runOnStart: Boolean = true): ValueAnimator {
        // Keyframes 1, endValue, 1 make a pulse that always leaves the view at normal size; with
        // the defaults it shrinks to 0.8 and returns over 400 ms.
        val animator: ValueAnimator = ValueAnimator.ofFloat(1f, endValue, 1f)
        animator.addUpdateListener {
            view.scaleX = (it.animatedValue as Float)
            view.scaleY = (it.animatedValue as Float)
        }
        animator.interpolator = interpolator
        animator.duration = millis
        // With runOnStart false, nothing plays until the caller starts the returned animator.
        if (runOnStart) animator.start()
        return animator
    }
}
