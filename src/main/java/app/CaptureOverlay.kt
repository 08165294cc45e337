package app

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import com.calmezo.firstlight.R

/**
 * The self-timer's display over the camera screen's preview ([root]): the seconds left, which fade in
 * and grow when a count-down starts and fade out when it ends, and the indicator that a self-timer is
 * set. CounterObserver drives it from ImageCapture's count.
 */
class CaptureOverlay(root: View) {
    private val binding = Binding(root.findViewById(R.id.counterText), root.findViewById(R.id.indicator))
    private val fadeAnimator: ValueAnimator = ObjectAnimator.ofFloat(binding.counterText, View.ALPHA, 0f, 1f)
    private val revealAnimator: Animator = ObjectAnimator.ofPropertyValuesHolder(
        binding.counterText,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f)
    )
    private var animatorSet: AnimatorSet? = null

    class Binding(val counterText: TextView, val indicator: View)

    companion object {
        @JvmStatic
        fun getBinding(overlay: CaptureOverlay): Binding = overlay.binding

        @JvmStatic
        fun getFadeAnimator(overlay: CaptureOverlay): ValueAnimator = overlay.fadeAnimator

        @JvmStatic
        fun getRevealAnimator(overlay: CaptureOverlay): Animator = overlay.revealAnimator

        /** The animations under way, which the next count cancels. */
        @JvmStatic
        fun getAnimatorSet(overlay: CaptureOverlay): AnimatorSet? = overlay.animatorSet

        @JvmStatic
        fun setAnimatorSet(overlay: CaptureOverlay, set: AnimatorSet?) {
            overlay.animatorSet = set
        }
    }
}
