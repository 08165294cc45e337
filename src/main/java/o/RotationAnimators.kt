/*
 * Builds rotation animations for a view. The entry point fills omitted arguments from a bitmask,
 * then hands off to a builder that animates a float from the view's current rotation to the
 * target. RotationUpdateListener copies each frame's value into the view. An optional hardware
 * layer is switched on when the animator is built and restored through its end callback. A
 * separate helper grows the layout width and height by an animator's value.
 */
package o

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import o.AnimatorEndListener as AnimatorCallbacks

class RotationAnimators {
    @JvmField
    var clazz: Class<*>? = null

    companion object {
        // Resizes the view by the animated fraction, starting from startWidth/startHeight.
        @JvmStatic
        private fun applyLayout(
            layoutParams: ViewGroup.LayoutParams?,
            startWidth: Int,
            deltaWidth: Int,
            startHeight: Int,
            deltaHeight: Int,
            view: View,
            animator: ValueAnimator
        ) {
            val animatedValue = animator.animatedValue as Float
            if (layoutParams != null) {
                // The value is the fraction times the full change, truncated toward zero, for
                // example startWidth 100, deltaWidth 50 and value 0.5 give width 125.
                layoutParams.width = startWidth + (animatedValue * deltaWidth.toFloat()).toInt()
                layoutParams.height = startHeight + (animatedValue * deltaHeight.toFloat()).toInt()
                view.setLayoutParams(layoutParams)
                view.requestLayout()
            }
        }

        // Each set bit in defaultsMask replaces the matching argument with its default value.
        @JvmStatic
        fun animateRotationWithDefaults(
            view: View,
            rotation: Float,
            duration: Long,
            interpolator: Interpolator?,
            start: Boolean,
            useHardwareLayer: Boolean,
            defaultsMask: Int
        ): ValueAnimator {
            // Bit 1 has no default because the view is always required; for example, mask 0x3E
            // gives rotation 1.0, 400 ms, the default easing, an immediate start and a hardware
            // layer.
            val resolvedRotation = if ((defaultsMask and 2) != 0) 1.0f else rotation
            val resolvedDuration = if ((defaultsMask and 4) != 0) 400L else duration
            val resolvedInterpolator = if ((defaultsMask and 8) != 0) DefaultInterpolator() else interpolator
            val resolvedStart = if ((defaultsMask and 0x10) != 0) true else start
            val resolvedHardwareLayer = if ((defaultsMask and 0x20) != 0) true else useHardwareLayer
            // With bit 8 clear and a null interpolator, the non-null assertion throws before any
            // animator is made.
            return animateRotation(
                view,
                resolvedRotation,
                resolvedDuration,
                resolvedInterpolator!!,
                resolvedStart,
                resolvedHardwareLayer
            )
        }

        @JvmStatic
        private fun animateRotation(
            view: View,
            rotation: Float,
            duration: Long,
            interpolator: Interpolator,
            start: Boolean,
            useHardwareLayer: Boolean
        ): ValueAnimator {
            // The animator drives no property itself, so the update listener must apply every
            // frame's value to the view.
            val animator = ObjectAnimator.ofFloat(view.rotation, rotation)
            animator.addUpdateListener(RotationUpdateListener(view))
            animator.duration = duration
            animator.interpolator = interpolator
            if (useHardwareLayer) {
                // Render on a hardware layer while animating, then restore the previous layer type.
                val layerType = view.layerType
                // The layer switch happens while the animator is being built, even when start is
                // false, and lasts until the animator ends.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                animator.addListener(AnimatorCallbacks({}, { view.setLayerType(layerType, null) }))
            }
            // When start is false, the caller must start the returned animator.
            if (start) {
                animator.start()
            }
            return animator
        }
    }
}

/** The default easing of [RotationAnimators.animateRotationWithDefaults]: ValueAnimator's own default. */
typealias DefaultInterpolator = AccelerateDecelerateInterpolator

/** Turns the view to the rotation animator's value on each frame. */
class RotationUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.rotation = animation.animatedValue as Float
    }
}
