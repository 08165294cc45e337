/*
 * Drives a staged show animation: alpha, scaleX and scaleY start at 0 and animate together to 1,
 * then the visible toggle is set. After signal completes, only alpha animates back to 0, and both
 * scales stay at 1. Completing signal is what releases show from its wait.
 */
package o

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class CoordinatorLayout private constructor(internal var owner: Owner, internal val scale: Float, internal val enabled: Boolean) {
    // Public entry point; the trailing byte only marks this signature apart from the private one.
    constructor(owner: Owner, scale: Float, enabled: Boolean, marker: Byte) : this(owner, scale, enabled)

    internal val alphaAnimation = SmoothedValue(0f, Float.converter, 0.01f)
    internal val scaleXAnimation = SmoothedValue(0f, Float.converter, 0.01f)
    internal val scaleYAnimation = SmoothedValue(0f, Float.converter, 0.01f)
    internal val signal = CompletableDeferred<Unit>()

    internal val isVisible = Toggle.create(false, null)
    internal val isEnabled = Toggle.create(false, null)

    internal var baseOwner: Owner? = null
    internal var startValue: Float? = null
    internal var endValue: Float? = null

    // Animates in, marks itself visible, waits for the signal, then fades the alpha back out.
    suspend fun show() {
        // coroutineScope waits for all three launches, so isVisible flips after the 225 ms scale
        // tweens end, not after the 75 ms alpha tween.
        coroutineScope {
            launch {
                alphaAnimation.animateTo(1f, TweenSpec(75, 0, easing = defaultEasing))
            }

            launch {
                scaleXAnimation.animateTo(1f, TweenSpec(225, 0, easing = scaleEasing))
            }

            launch {
                scaleYAnimation.animateTo(1f, TweenSpec(225, 0, easing = defaultEasing))
            }
        }

        isVisible.value = true

        signal.await()

        // show returns only once the 150 ms fade finishes.
        coroutineScope {
            launch {
                alphaAnimation.animateTo(0f, TweenSpec(150, 0, easing = defaultEasing))
            }
        }

    }
}
