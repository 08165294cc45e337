package o

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import kotlin.math.roundToInt

// Builds alpha and size animators for views.
object ViewAnimators {

    fun createAlphaAnimator(
        view: View,
        from: Float = view.alpha,
        to: Float = 1F,
        duration: Long = 200L,
        start: Boolean = true,
    ): ValueAnimator =
        ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            addUpdateListener { view.alpha = it.animatedValue as Float }
            if (start) start()
        }

    fun createFloatAnimator(view: View, vararg values: Float): ValueAnimator =
        // Always animates over four keyframes: extra values are dropped, missing ones become 0.
        ValueAnimator.ofFloat(*values.copyOf(4))
            .also { it.addUpdateListener { animator -> view.alpha = animator.animatedValue as Float } }
            .setDuration(2000L)

    /**
     * The animator is returned unstarted. The caller starts it.
     */
    fun View.createSizeAnimator(
        toWidth: Int,
        toHeight: Int,
        interpolator: Interpolator,
    ): ValueAnimator =
        buildSizeAnimator(
            toWidth = toWidth,
            toHeight = toHeight,
            duration = 400L,
            interpolator = interpolator,
            emitParams = false,
        )

    private fun View.buildSizeAnimator(
        toWidth: Int,
        toHeight: Int,
        duration: Long,
        interpolator: Interpolator,
        emitParams: Boolean,
    ): ValueAnimator {
        val targetParams = layoutParams
        val currentWidth = width
        val currentHeight = height
        val toWidthPx = width
        val toHeightPx = height

        // The animator runs over a 0..1 fraction, and the interpolator shapes that fraction. Start
        // size and delta are captured when the animator is built, so a resize before it starts is
        // not picked up.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = 400L
            this.interpolator = interpolator

            val widthDelta = toWidth - toWidthPx
            val heightDelta = toHeight - toHeightPx

            addUpdateListener { valueAnimator ->
                val newPercent = valueAnimator.animatedFraction

                // For example, width 100, toWidth 300 and fraction 0.5 give 100 + 100 = 200.
                // Rounding the step keeps the final frame exactly at toWidth.
                val updatedWidth = currentWidth + (newPercent * widthDelta).roundToInt()
                val updatedHeight = currentHeight + (newPercent * heightDelta).roundToInt()

                targetParams.width = updatedWidth
                targetParams.height = updatedHeight
                // Changing the layout params in place takes effect only after a layout pass.
                requestLayout()
            }
        }
    }

}
