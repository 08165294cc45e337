package o

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator

/**
 * Moves the guideline to the animator's current value, then applies the duration to
 * [animator] and starts it when [z] is set.
 */
private fun startAnimation(
    predefined: Id.Predefined,
    animator: ValueAnimator,
    l: Long,
    z: Boolean,
    animator1: ValueAnimator
) {
    // animatedValue is untyped, so this cast throws unless animator1 yields Float values.
    val number = animator1.animatedValue as Float
    predefined.setGuidelinePercent(number)
    // The duration is set before start, so the run uses it.
    animator.duration = l
    if (z) animator.start()
}

/** Defaults come from the view's vertical translation and height. */
fun createAnimator(
    view: View,
    i: Int = view.translationY.toInt(),
    i1: Int = view.height,
    interpolator: TimeInterpolator = OvershootInterpolator(0.5f),
    l: Long = 200L,
    timeInterpolatorNorm: Boolean = true
): ValueAnimator {
    // The default translationY truncates toward zero: 12.7f passes 12 and -3.9f passes -3.
    return buildAnimator(view, i, i1, true, interpolator, l, timeInterpolatorNorm)
}

/** Defaults come from the view's horizontal translation and width. */
private fun moveAnimator(
    view: View,
    i: Int = view.translationX.toInt(),
    i1: Int = view.width,
    interpolator: TimeInterpolator = OvershootInterpolator(0.5f),
    l: Long = 200L,
    z: Boolean = false
): ValueAnimator {
    // Differs from createAnimator only in passing false here and in its defaults.
    return buildAnimator(view, i, i1, false, interpolator, l, z)
}
