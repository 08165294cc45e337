/*
 * Turns an Animator.AnimatorListener into two callbacks, one run when an animation starts and one
 * when it ends; cancel and repeat events are ignored.
 */
package o

import android.animation.Animator

class AnimatorEndListener(private val onStart: (Animator) -> Unit, private val onEnd: (Animator) -> Unit) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        onEnd(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        onStart(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * With only the end callback given, start events do nothing.
     */
    constructor(onEnd: (Animator) -> Unit) : this({ }, onEnd)
}
