package o

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View

// Builds view animators for translation, size and rotation.
object ViewAnimators {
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
    // Integer steps give whole-pixel translations between the absolute values from and to.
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
    view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    valueAnimator.addListener(
        LambdaAnimatorListener({ _: Animator -> }, { _: Animator -> view.setLayerType(layerType, null) }))
    // Otherwise the caller must start the returned animator.
    if (startOnPrepare) {
      valueAnimator.start()
    }
    return valueAnimator
  }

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
    // Deltas come from the size when the animator is built. Width 100 to target 300 at fraction
    // 0.5 gives 100 + 200 * 0.5 = 200. toInt() truncates toward zero.
    val widthDelta: Int = targetWidth - startWidth
    // Interpolates size and rotation by the animated fraction.
    valueAnimator.addUpdateListener { animation ->
      val fraction: Float = animation.animatedFraction
      val params = view.layoutParams
      params.width = startWidth + (widthDelta * fraction).toInt()
      params.height = startHeight + (heightDelta * fraction).toInt()
      // Reassigning the params makes the view request a new layout.
      view.layoutParams = params
      // Rotation is an absolute target: starting at 30 with rotation 90, fraction 0.5 gives 60.
      view.rotation = startRotation + (rotation - startRotation) * fraction
    }
    valueAnimator.setInterpolator(interpolator)
    valueAnimator.setDuration(duration)
    return valueAnimator
  }
}
