/*
 * Drives view properties frame by frame through ValueAnimator update listeners: each builder
 * creates an animator over floats or ints, and its listener copies the animated value or fraction
 * onto the view's scale, alpha, translation, layout size or rotation. Public entry points fill in
 * defaults and hand off to private builders. animateScaleAndStart starts its animator itself, and
 * animateScale, scaleAnimator and createAlphaAnimator do so by default. createFloatAnimator,
 * createSizeAnimator and animateSizeAndRotation return theirs unstarted, so the caller must call
 * start(). The size and rotation builders read the view's current width, height and rotation when
 * they are built, not when the animation starts.
 */
package o

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import kotlin.math.roundToInt
import o.AnimatorEndListener as LambdaAnimatorListener

// Scale-animation builders for views and the update handler that applies the animated scale.
// Builds and applies scale and alpha animations on views.
// Builds alpha and size animators for views.
// Builds view animators for translation, size and rotation.
object ViewAnimators {
    var arrayClass: Class<*>? = null

    var componentClass: Class<*>? = null
    var typeVariableClass: Class<*>? = null

    /**
     * The defaults start from the view's current scaleX and animate back to 1 over 400 ms. For
     * example, a view at 0.5 reaches 0.75 halfway, since the linear default maps fraction to value
     * one to one.
     */
    fun animateScale(view: View, f: Float = view.scaleX, f1: Float = 1.0f, l: Long = 400, interpolator: Interpolator = IsoRangeInterpolator(), z: Boolean = true): ValueAnimator = buildScaleAnimator(view, f, f1, l, interpolator, z)

    /**
     * ObjectAnimator.ofFloat is called without a target or property name, so nothing is set by
     * reflection and only the update listener moves the view. The animator starts only when z is
     * true; otherwise the caller must start it.
     */
    private fun buildScaleAnimator(view: View, f: Float, f1: Float, l: Long, interpolator: Interpolator, z: Boolean): ValueAnimator = ObjectAnimator.ofFloat(f, f1).apply {
        addUpdateListener { applyAnimatedScale(view, it) }
        this.interpolator = interpolator
        duration = l
        if (z) {
            start()
        }
    }

    private fun applyAnimatedScale(view: View, animator: ValueAnimator) {
        // Both axes get the same animated value, so the scale becomes uniform even if scaleX and
        // scaleY differed before.
        view.scaleX = animator.animatedValue as Float
        view.scaleY = animator.animatedValue as Float
    }

    // Always runs for 400 ms and starts right away.
    fun animateScaleAndStart(view: View, f: Float, f1: Float): ValueAnimator = ObjectAnimator
        .ofFloat(f, f1)
        .apply {
            // The end value f1 also chooses the fade direction: ending at exactly 1 fades in, and
            // any other end fades out. For f = 0.5 and f1 = 1, at half time the view has scale
            // 0.75 and alpha 0.5.
            addUpdateListener(ViewScaleUpdater(view, f1))
            interpolator = IsoRangeInterpolator()
            duration = 400L
            start()
        }

    private var stateCounter = 0
    private var stateIndex = 1

    // Scales the view to the animated value; fades it in when endStateValue is 1, otherwise fades it out.
    private fun applyScaleAndAlpha(view: View, endStateValue: Float, valueAnim: ValueAnimator) {
        view.scaleX = (valueAnim.animatedValue as Float)
        view.scaleY = (valueAnim.animatedValue as Float)
        // The comparison is exact, so an end of 0.999 fades out. Alpha follows the animated
        // fraction rather than the scale value, so it always spans 0 to 1 whatever the scale range
        // is.
        view.alpha = if (endStateValue == 1f) valueAnim.animatedFraction else 1 - valueAnim.animatedFraction
    }

    fun scaleAnimator(view: View,
                      endValue: Float = 0.8f,
                      millis: Long = 400,
                      interpolator: Interpolator = OvershootInterpolator(),
                      runOnStart: Boolean = true): ValueAnimator {
        // Three keyframes make a pulse: the scale starts at 1 whatever the view's current scale
        // is, reaches endValue at half the fraction and returns to 1. With the default
        // OvershootInterpolator the fraction goes past 1, where the last two keyframes are
        // extrapolated, so a default 0.8 pulse briefly rises above 1 before settling.
        val animator: ValueAnimator = ValueAnimator.ofFloat(1f, endValue, 1f)
        animator.addUpdateListener {
            view.scaleX = (it.animatedValue as Float)
            view.scaleY = (it.animatedValue as Float)
        }
        animator.interpolator = interpolator
        animator.duration = millis
        if (runOnStart) animator.start()
        return animator
    }


    /**
     * No interpolator is set, so ValueAnimator's default accelerate-decelerate easing applies. The
     * defaults fade from the current alpha to fully opaque in 200 ms.
     */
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

    /**
     * The animator is returned unstarted with a 2000 ms duration. For example,
     * createFloatAnimator(v, 0f, 1f) animates alpha through 0, 1, 0, 0, because the padded slots
     * are zero.
     */
    fun createFloatAnimator(view: View, vararg values: Float): ValueAnimator =
        // Always animates over four keyframes: extra values are dropped, missing ones become 0.
        ValueAnimator.ofFloat(*values.copyOf(4))
            .also { it.addUpdateListener { animator -> view.alpha = animator.animatedValue as Float } }
            .setDuration(2000L)

    /**
     * Resizes the view's layout towards toWidth by toHeight over 400 ms and returns the animator
     * unstarted.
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
        // The layout params object is captured once and changed in place on each frame. The view
        // must therefore already have layout params, and if they are replaced later the animation
        // keeps writing to the old object.
        val targetParams = layoutParams
        // The start size is the view's size at build time, so a view that has not been laid out
        // yet reports 0 and grows from zero.
        val currentWidth = width
        val currentHeight = height
        val toWidthPx = width
        val toHeightPx = height

        return ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = 400L
            this.interpolator = interpolator

            val widthDelta = toWidth - toWidthPx
            val heightDelta = toHeight - toHeightPx

            addUpdateListener { valueAnimator ->
                val newPercent = valueAnimator.animatedFraction

                // Each frame adds a rounded share of the delta to the start size. Width 100
                // towards 300 at fraction 0.5 gives 100 + 100 = 200, and fraction 1 lands exactly
                // on toWidth.
                val updatedWidth = currentWidth + (newPercent * widthDelta).roundToInt()
                val updatedHeight = currentHeight + (newPercent * heightDelta).roundToInt()

                targetParams.width = updatedWidth
                targetParams.height = updatedHeight
                // Writing to the params object alone does not lay the view out again, so
                // requestLayout is needed for the new size to show.
                requestLayout()
            }
        }
    }

    private fun animateTranslation(
        view: View,
        from: Int,
        to: Int,
        vertical: Boolean,
        interpolator: TimeInterpolator,
        duration: Long,
        startOnPrepare: Boolean
    ): ValueAnimator = createTranslationAnimator(view, from, to, vertical, interpolator, duration, startOnPrepare, true)

    private fun createTranslationAnimator(
        view: View,
        from: Int,
        to: Int,
        vertical: Boolean,
        interpolator: TimeInterpolator,
        duration: Long,
        startOnPrepare: Boolean,
        @Suppress("UNUSED_PARAMETER") ignored: Boolean
    ): ValueAnimator {
        // Integer keyframes move the translation in whole pixels. from and to are absolute
        // translation values, not offsets from the current translation.
        val valueAnimator: ValueAnimator = ValueAnimator.ofInt(from, to)
        valueAnimator.addUpdateListener { animation ->
            val value: Float = (animation.animatedValue as Int).toFloat()
            if (vertical) {
                view.translationY = value
            } else {
                view.translationX = value
            }
        }
        valueAnimator.setInterpolator(interpolator)
        valueAnimator.setDuration(duration)
        // Draw on a hardware layer while animating and restore the previous layer type afterwards.
        val layerType: Int = view.layerType
        // The previous layer type is read before the switch, so the restore returns to it rather
        // than to hardware. The switch happens here, when the animator is built, not when it
        // starts.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        valueAnimator.addListener(
                LambdaAnimatorListener({ _: Animator -> }, { _: Animator -> view.setLayerType(layerType, null) }))
        if (startOnPrepare) {
            valueAnimator.start()
        }
        return valueAnimator
    }

    /**
     * Animates layout size and rotation together with accelerate-decelerate easing. Nothing in the
     * chain starts the animator, so the caller must call start().
     */
    @JvmStatic
    public fun View.animateSizeAndRotation(
        rotation: Float,
        targetWidth: Int,
        targetHeight: Int,
        duration: Long
    ): ValueAnimator = createSizeAndRotationAnimator(this, rotation, targetWidth, targetHeight, duration, DefaultTimeInterpolator(), false)

    private fun createSizeAndRotationAnimator(
        view: View,
        rotation: Float,
        targetWidth: Int,
        targetHeight: Int,
        duration: Long,
        interpolator: TimeInterpolator,
        @Suppress("UNUSED_PARAMETER") startOnPrepare: Boolean
    ): ValueAnimator {
        val startWidth: Int = view.width
        val startHeight: Int = view.height
        val startRotation: Float = view.rotation
        val valueAnimator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        val heightDelta: Int = targetHeight - startHeight
        // The deltas are fixed at build time, so fraction 1 lands on the target size even if the
        // view changed in the meantime.
        val widthDelta: Int = targetWidth - startWidth
        // Interpolates size and rotation by the animated fraction.
        valueAnimator.addUpdateListener { animation ->
            val fraction: Float = animation.animatedFraction
            val params = view.layoutParams
            // toInt truncates toward zero, so intermediate sizes lean toward the start: 100
            // towards 151 at fraction 0.5 gives 100 + 25 = 125.
            params.width = startWidth + (widthDelta * fraction).toInt()
            params.height = startHeight + (heightDelta * fraction).toInt()
            // Assigning layoutParams back makes the view request a new layout with the changed
            // size.
            view.layoutParams = params
            // Rotation is interpolated in plain degrees without wrapping, so going from 350 to 10
            // turns back through 340 degrees rather than forward 20. Going from 0 to 90 gives 45
            // at the halfway fraction.
            view.rotation = startRotation + (rotation - startRotation) * fraction
        }
        valueAnimator.setInterpolator(interpolator)
        valueAnimator.setDuration(duration)
        return valueAnimator
    }

    /** Applies [applyScaleAndAlpha] to [view] on each frame of an animator towards [endStateValue]. */
    private class ViewScaleUpdater(private val view: View, private val endStateValue: Float) : ValueAnimator.AnimatorUpdateListener {
        /**
         * endStateValue is the animator's end value, and it decides whether applyScaleAndAlpha
         * fades the view in or out.
         */
        override fun onAnimationUpdate(animation: ValueAnimator) = applyScaleAndAlpha(view, endStateValue, animation)
    }
}

/** The default of [ViewAnimators.animateScale]: the animated value follows the fraction one to one. */
typealias IsoRangeInterpolator = LinearInterpolator

/** The easing of [ViewAnimators.animateSizeAndRotation]: ValueAnimator's own default. */
typealias DefaultTimeInterpolator = AccelerateDecelerateInterpolator
