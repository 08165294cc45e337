/*
 * Static entry points take a ValueAnimator plus view data and pass them straight to a matching
 * apply function. Around each forward they update two shared counters and test the parity of the
 * new sum. Every step added is odd, so each write gives the opposite parity to the counter it was
 * read from. No check can fire, and each call amounts to a plain forward.
 */
package o

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

public class AnimationUpdateHandlers {
    @JvmField
    var type: Class<*>? = null

    public companion object {
        // Branch counters kept mod 128: oddCounter always holds an odd value and
        // evenCounter an even one, so the throwing branches below are never taken.
        private var oddCounter: Int = 1
        private var evenCounter: Int = 0

        @JvmStatic
        fun onViewUpdate(view: View, animator: ValueAnimator) {
            val next = evenCounter + 47
            // Reducing mod 128 keeps parity because 128 is even: with evenCounter at 0, next is
            // 47, so oddCounter becomes 47 and 47 % 2 is 1, so nothing is thrown.
            oddCounter = next % 128
            applyViewUpdate(view, animator)
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun onValueUpdate(view: View, f: Float, animator: ValueAnimator) {
            oddCounter = (evenCounter + 23) % 128
            applyValueUpdate(view, f, animator)
            oddCounter = (evenCounter + 107) % 128
        }

        @JvmStatic
        fun onLayoutUpdate(params: ViewGroup.LayoutParams, i: Int, i1: Int, i2: Int, i3: Int, view: View, animator: ValueAnimator) {
            // Odd plus odd is even: with oddCounter at 47, next is 62 and evenCounter becomes 62,
            // so the odd test fails.
            val next = oddCounter + 15
            evenCounter = next % 128
            applyLayoutUpdate(params, i, i1, i2, i3, view, animator)
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun onImageUpdate(view: ImageView, i: Int, i1: Int, animator: ValueAnimator) {
            val next = oddCounter + 21
            evenCounter = next % 128
            applyImageUpdate(view, i, i1, animator)
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun onBoundsUpdate(view: View, i: Int, i1: Int, i2: Int, i3: Int, f: Float, f1: Float, animator: ValueAnimator) {
            // Here the parity check runs before the forward. Afterwards evenCounter is rebuilt
            // from oddCounter + 3, odd plus odd, which keeps it even.
            val next = evenCounter + 51
            oddCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            applyBoundsUpdate(view, i, i1, i2, i3, f, f1, animator)
            evenCounter = (oddCounter + 3) % 128
        }

        @JvmStatic
        fun onArrayUpdate(view: View, animator: ValueAnimator) {
            oddCounter = (evenCounter + 29) % 128
            applyArrayUpdate(view, animator)
            val next = evenCounter + 45
            oddCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun onRangeUpdate(view: View, animator: ValueAnimator) {
            evenCounter = (oddCounter + 53) % 128
            applyRangeUpdate(view, animator)
            val next = evenCounter + 63
            oddCounter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun onFlagUpdate(z: Boolean, view: View, animator: ValueAnimator) {
            val next = oddCounter + 99
            evenCounter = next % 128
            applyFlagUpdate(z, view, animator)
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun onTargetUpdate(view: View, animator: ValueAnimator) {
            // The second write to evenCounter below reads oddCounter again and does not use this
            // result. Both sums are odd plus odd, so both are even.
            evenCounter = (oddCounter + 107) % 128
            applyTargetUpdate(view, animator)
            val next = oddCounter + 105
            evenCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun onSpanUpdate(view: View, animator: ValueAnimator) {
            // The same parity test guards a different exception type here. It is likewise never
            // reached, since evenCounter + 109 is always odd.
            val next = evenCounter + 109
            oddCounter = next % 128
            applySpanUpdate(view, animator)
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }
    }
}
