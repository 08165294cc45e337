package o

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator

class InnerRotationAnimators {

    @JvmField
    var getComponentType: Class<*>? = null

    companion object {

        /**
         * Inner rotation animation towards the given angle for a view that supports inner rotation.
         */
        @JvmStatic
        fun getArrayClass(view: View, targetAngle: Float): ValueAnimator {
            return getArrayClass(
                view,
                targetAngle,
                400L,
                RotationInterpolator(),
                includeLayerOptimization = false,
                endWithLayer = true
            )
        }

        /**
         * Animates the value held in the view's layout params towards the target value.
         */
        @JvmStatic
        fun getComponentType(
            predefined: Id.Predefined,
            targetValue: Float
        ): ValueAnimator {
            val layoutParams = predefined.layoutParams as AnimatedLayout.LayoutParams
            // Starts from the value already in the layout params, so an animation from 0.3 to 1
            // continues from where the view is.
            val animator = ValueAnimator.ofFloat(layoutParams.animatedValue, targetValue)
            animator.addUpdateListener(
                LayoutAnimationListeners.LayoutParamsUpdateListener(predefined, animator, 200L, false)
            )
            return animator
        }

        /**
         * Creates an inner rotation animation. The view uses a hardware layer while the
         * animation runs and gets its previous layer type back afterwards.
         */
        private fun getArrayClass(
            view: View,
            targetAngle: Float,
            animationDuration: Long,
            interpolator: Interpolator,
            includeLayerOptimization: Boolean,
            endWithLayer: Boolean
        ): ValueAnimator {
            // The check comes before any listener or layer change, so a view that is not
            // RotatableView is left untouched.
            if (view !is RotatableView) {
                throw IllegalArgumentException("Only Views with inner rotation values are supported!")
            }
            // Starting from the current inner rotation lets a new target take over mid-animation
            // without a jump.
            val animator = ValueAnimator.ofFloat(view.innerRotation, targetAngle)
            animator.addUpdateListener(AnimationListeners.ViewUpdateListener(view))
            animator.interpolator = interpolator
            animator.duration = 400L
            // The previous layer type has to be read before the next line switches the view to a
            // hardware layer; otherwise the restore would put back the hardware layer.
            val previousLayerType = (view as RotatableView).getLayerType()
            // The layer changes when the animator is built, not when it starts, so a returned
            // animator should be run.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            animator.addListener(
                AnimationCallbacks(
                    { },
                    { view.setLayerType(previousLayerType, null) }
                ))
            return animator
        }

        private fun applyInnerRotation(view: View, animation: ValueAnimator) {
            val rotatableView = view as RotatableView
            rotatableView.setInnerRotation(animation.animatedValue as Float)
        }

        /**
         * Callback triggered by the rotation animator each time a new animation frame has been calculated.
         */
        private fun applyRotation(view: View, animation: ValueAnimator) {
            val rotation = animation.animatedValue as Float
            view.rotation = rotation
        }
    }
}
