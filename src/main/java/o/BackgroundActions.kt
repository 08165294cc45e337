/*
 * Two single-argument function objects set a CoordinatorLayout's background color, one to 0 and
 * one to a fixed nonzero value. Both ignore their argument and return Unit. Around the color call,
 * each invoke and its helper update the two shared companion counters in a fixed order, each
 * reading the value the other just wrote, and throw when a resulting value's parity is wrong.
 */
package o

import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlin.jvm.internal.Lambda

class BackgroundActions {
    internal class TransparentFillAction(private val layout: CoordinatorLayout) : Lambda<Any?>(1), (Any?) -> Any? {

        companion object {
            // Counters stepped on every call; their parity decides whether a call fails on purpose.
            private var branchState: Int = 0
            private var stepState: Int = 1
        }

        override fun invoke(p1: Any?): Any? {
            val current = stepState
            val lowBits = current and 0xf
            val otherBits = (current or 0xf) and lowBits.inv()
            val carry = lowBits shl 1
            // advanced is stepState plus 15: from 1, lowBits is 1, otherBits 14 and carry 2,
            // giving 16, which is even, so no throw.
            val advanced = (otherBits xor carry) + ((otherBits and carry) shl 1)
            branchState = advanced % 128
            clearBackground()
            val result = Unit
            if (advanced % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            val state = branchState
            // doubled is twice (state or 0x6f) and negated is minus (state xor 0x6f), so total is
            // their sum: from 110 it is 222 - 1 = 221, which is odd, so stepState becomes 93 and
            // Unit is returned.
            val doubled = ((state xor 0x6f) or (state and 0x6f)) shl 1
            val negated = -((state.inv() and 0x6f) or (state and 0x6f.inv()))
            val total = (doubled xor negated) + ((negated and doubled) shl 1)
            stepState = total % 128
            if (total % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }

        private fun clearBackground() {
            val state = branchState
            val shared = state and 0x51
            // advanced is state plus 0x51, so 16 becomes 97; next then adds 13, reaching 110,
            // which is even, so the method returns.
            val advanced = shared - ((state xor 0x51) or shared).inv() - 1
            stepState = advanced % 128
            this.layout.setBackgroundColor(0)
            val current = stepState
            val next = ((current and 0xd.inv()) or (current.inv() and 0xd)) + ((current and 0xd) shl 1)
            branchState = next % 128
            if (next % 2 == 0) {
                return
            }
            throw NullPointerException()
        }
    }

    class Opaque {

        internal class BlackFillAction(private val layout: CoordinatorLayout) : Lambda<Any?>(1), (Any?) -> Any? {

            companion object {
                // Counters stepped on every call; their parity decides whether a call fails on purpose.
                private var stepState: Int = 1
                private var branchState: Int = 0
            }

            override fun invoke(p1: Any?): Any? {
                val advanced = stepState + 103
                branchState = advanced % 128
                paintBackgroundBlack()
                val result = Unit
                val current = stepState
                // next is stepState plus 0x3b; the helper leaves stepState at 75 on a first call,
                // so next is 134, which is even, and branchState becomes 6.
                val next = (current and 0x3b) + (current or 0x3b)
                branchState = next % 128
                if (next % 2 == 0) {
                    return result
                }
                throw NullPointerException()
            }

            private fun paintBackgroundBlack() {
                val state = branchState
                // shifted is state plus 0x1a and decremented is one less: from 104 these are 130
                // and 129, so stepState is 1 until next sets it to 203 % 128 = 75.
                val shifted = ((state or 0x1a) shl 1) - (state xor 0x1a)
                val decremented = (shifted and 0.inv()) + (shifted or -1)
                stepState = decremented % 128
                layout.setBackgroundColor(-16777216)
                val latest = branchState
                val mixed = latest xor 0x63
                val next = (((latest and 0x63) or mixed) shl 1) - mixed
                stepState = next % 128
            }
        }
    }
}
