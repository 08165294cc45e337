/*
 * Wires a click on the first item of an AdChoicesPanel's binding to IntroListeners.PlayOnClick,
 * which gets this action's timing, curve, panel and duration. runAnimation takes those same kinds
 * of values and plays a staggered intro as one AnimatorSet. The three items fade out and move up
 * 50 in turn, a pulse view scales up, and the overlay fades last with start and end callbacks.
 * Every method here also updates the two shared companion counters.
 */
package o

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.view.View

class IntroAnimationAction internal constructor(
    private var adChoicesView: AdChoicesPanel,
    private var config: AnimationSettings.Timing,
    private var range: MotionCurve
) : CallableBase(1), Invokable {
    /**
     * Handed to PlayOnClick with the constructor values. In playAnimation, a parameter of this
     * name sets the pulse's scale duration, not the per-item step.
     */
    private var duration: Long = 2000L

    /**
     * Binds the listener, then returns Completion.INSTANCE. With flowCounter at 0, next is 0x67 =
     * 103, which is odd, so it returns rather than throwing.
     */
    override fun invoke(o: Any?): Any? {
        flowParity = (flowCounter + 0x11) % 128
        bindClickListener()
        val any = Completion.INSTANCE
        val next = flowCounter + 0x67
        flowParity = next % 128
        if (next % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return any
    }

    private fun bindClickListener() {
        val seed = flowCounter + 0x6b
        flowParity = seed % 128
        if (seed % 2 == 0) {
            ListenerGuard.shouldSkip()
            throw NullPointerException()
        }
        // When ListenerGuard.shouldSkip() returns true, no listener is set and the item keeps
        // whatever click handler it already had.
        if (!ListenerGuard.shouldSkip()) {
            val clickedView = AdChoicesPanel.getBinding(adChoicesView).firstItem
            val listener = IntroListeners.PlayOnClick(config, adChoicesView, range, duration)
            flowParity = (flowCounter + 0x55) % 128
            clickedView.setOnClickListener(listener)
            flowParity = (flowCounter + 1) % 128
        }
        flowParity = (flowCounter + 0x2f) % 128
    }

    companion object {
        // Rolling counters; the parity of each step decides which path runs.
        private var flowCounter = 0
        private var flowParity = 1

        @JvmStatic
        fun instance() {
            val next = flowCounter + 0x37
            flowParity = next % 128
            if (next % 2 != 0) {
                return
            }
            throw NullPointerException()
        }

        @JvmStatic
        fun runAnimation(
            config: AnimationSettings.Timing,
            adChoicesView: AdChoicesPanel,
            range: MotionCurve,
            duration: Long,
            view: View?
        ) {
            val seed = flowCounter + 0x4d
            flowParity = seed % 128
            playAnimation(config, adChoicesView, range, duration, view)
            if (seed % 2 == 0) {
                throw NullPointerException()
            }
            flowCounter = (flowParity + 0x6b) % 128
        }

        // Staggered fade-out: each item fades and moves up one step after the previous one.
        private fun playAnimation(
            config: AnimationSettings.Timing,
            adChoicesView: AdChoicesPanel,
            range: MotionCurve,
            duration: Long,
            view: View?
        ) {
            // Swapping in NoOpClickListener stops further taps on the triggering view from
            // reaching its earlier listener while the set runs. A null view fails here at the !!
            // before any animation is built.
            view!!.setOnClickListener(NoOpClickListener())
            // This overwrites stepDuration on the caller's Timing object, so the 500 ms step
            // persists on that object after this call. With 500, the item delays are 0, 500 and
            // 1000 ms.
            config.stepDuration = 500L
            val set = AnimatorSet()
            val animators = arrayOfNulls<Animator>(8)

            val firstItem = AdChoicesPanel.getBinding(adChoicesView).firstItem
            flowParity = (flowCounter + 0x6f) % 128
            animators[0] = AnimatorFactory.fade(firstItem, 1.0f, 0.0f, config.stepDuration, false)

            val firstItemAgain = AdChoicesPanel.getBinding(adChoicesView).firstItem
            val firstDuration = config.stepDuration
            // The curve is used directly as the interpolator for all three moves, so the cast
            // throws if the MotionCurve is not also a TimeInterpolator.
            val interpolator = range as TimeInterpolator
            flowCounter = (flowParity + 0x33) % 128
            animators[1] = AnimatorFactory.translate(firstItemAgain, 0, -50, interpolator, firstDuration, false)

            val secondItem = AdChoicesPanel.getBinding(adChoicesView).secondItem
            val secondFade = AnimatorFactory.fade(secondItem, 1.0f, 0.0f, config.stepDuration, false)
            secondFade.startDelay = config.stepDuration
            animators[2] = secondFade

            val secondItemAgain = AdChoicesPanel.getBinding(adChoicesView).secondItem
            flowCounter = (flowParity + 0x1d) % 128
            val secondDuration = config.stepDuration
            val secondMove = AnimatorFactory.translate(secondItemAgain, 0, -50, interpolator, secondDuration, false)
            secondMove.startDelay = config.stepDuration
            animators[3] = secondMove

            val thirdItem = AdChoicesPanel.getBinding(adChoicesView).thirdItem
            flowParity = (flowCounter + 7) % 128
            val thirdFade = AnimatorFactory.fade(thirdItem, 1.0f, 0.0f, config.stepDuration, false)
            // shl 1 doubles the step, so 500 becomes 1000. The third item therefore starts after
            // the first two items have finished.
            thirdFade.startDelay = config.stepDuration shl 1
            animators[4] = thirdFade

            val thirdItemAgain = AdChoicesPanel.getBinding(adChoicesView).thirdItem
            val thirdDuration = config.stepDuration
            flowCounter = (flowParity + 0x4f) % 128
            val thirdMove = AnimatorFactory.translate(thirdItemAgain, 0, -50, interpolator, thirdDuration, false)
            thirdMove.startDelay = config.stepDuration shl 1
            animators[5] = thirdMove

            val pulseView = AdChoicesPanel.getBinding(adChoicesView).pulseView
            // The pulse uses the passed duration rather than the step. With a duration of 2000 and
            // a delay of 1000, it runs from 1000 ms to 3000 ms, outlasting the overlay fade.
            val pulse = AnimatorFactory.scale(pulseView, to = 1.2f, duration = duration, start = false)
            flowParity = (flowCounter + 0x75) % 128
            pulse.startDelay = config.stepDuration shl 1
            animators[6] = pulse

            val overlayView = AdChoicesPanel.getBinding(adChoicesView).overlayView
            val overlayFade = AnimatorFactory.fade(overlayView, 1.0f, 0.0f, config.stepDuration, false)
            // A delay of 3 × 500 = 1500 ms means the overlay fades from 1500 ms to 2000 ms, after
            // all three items. IntroAnimationEnd receives the overlay and the panel.
            overlayFade.startDelay = config.stepDuration * 3L
            overlayFade.addListener(
                AnimatorCallbacks(IntroAnimationStart.INSTANCE, IntroAnimationEnd(overlayView, adChoicesView))
            )
            animators[7] = overlayFade

            // playTogether starts all eight animators at once, so the stagger comes only from each
            // startDelay set above.
            set.playTogether(*animators)
            set.start()

            val last = flowParity + 0x77
            flowCounter = last % 128
            if (last % 2 == 0) {
                return
            }
            throw NullPointerException()
        }
    }
}
