/*
 * Turns each counter value into updates on a capture overlay: its label text, the activation of
 * the label and indicator, and fade animations. The overlay keeps the AnimatorSet that is
 * currently running, and each new animation cancels it and then replaces it. Say the timer lasts 3
 * and is enabled: value 3 fades the overlay in and shows "3", values 2 and 1 update the text, and
 * 0 clears the label and fades the overlay out.
 */
package app

import android.animation.Animator
import android.animation.AnimatorSet
import com.calmezo.firstlight.features.ImageCapture

internal class CounterObserver(private val capture: ImageCapture, private val configuration: CaptureOverlay) : BaseLambda(1), UnaryFunction<Int?, UnitResult> {


    override fun invoke(o1: Int?): UnitResult {
        val integer = o1
        // A null value changes nothing.
        apply(integer)
        return UnitResult.INSTANCE
    }

    private fun apply(integer: Int?) {
        if (integer != null) {
            val intValue: Int = integer
            val timer = capture.getTimer()
            // Counter is at its start value: fade the overlay in
            if (intValue == timer.getDuration()) {
                if (capture.isTimerEnabled()) {
                    // Cancelling first stops two sets from driving the shared fade animator at the
                    // same time.
                    CaptureOverlay.getAnimatorSet(configuration)?.cancel()
                    val set = AnimatorSet()
                    CaptureOverlay.getFadeAnimator(configuration).setFloatValues(0.0f, 1.0f)
                    val animators = arrayOf<Animator>(
                        CaptureOverlay.getFadeAnimator(configuration),
                        CaptureOverlay.getRevealAnimator(configuration)
                    )
                    set.playTogether(*animators)
                    set.start()
                    CaptureOverlay.setAnimatorSet(configuration, set)
                }
            }
            // Counter still running: show the remaining value
            if (intValue > 0 && capture.isTimerEnabled()) {
                val counterText = CaptureOverlay.getBinding(configuration).counterText
                counterText.setText(intValue.toString())
                counterText.setActivated(true)
                CaptureOverlay.getBinding(configuration).indicator.setActivated(false)
                return
            }
            // Counter finished or disabled: clear the label and fade the overlay out
            val counterText = CaptureOverlay.getBinding(configuration).counterText
            counterText.setText("")
            counterText.setActivated(false)
            // The indicator turns on only if the capture has it enabled.
            CaptureOverlay.getBinding(configuration).indicator.setActivated(capture.isIndicatorEnabled())
            CaptureOverlay.getAnimatorSet(configuration)?.cancel()
            val set = AnimatorSet()
            // The fade animator is reused with its range reversed, so the fade-in and fade-out
            // share one animator object.
            CaptureOverlay.getFadeAnimator(configuration).setFloatValues(1.0f, 0.0f)
            set.playSequentially(CaptureOverlay.getFadeAnimator(configuration))
            set.start()
            CaptureOverlay.setAnimatorSet(configuration, set)
        }
    }

}
