/*
 * A single shared function object whose invoke returns EmptyResult.INSTANCE and moves the
 * companion's state counter. Nothing here writes seed, so it stays zero.
 */
package o

import kotlin.jvm.internal.Lambda
import o.SingleArgFunction as UnaryFunction

private class AdChoicesRawTypeReference : Lambda<Any?>(1), UnaryFunction {
    companion object {
        private var seed: Int = 0

        @JvmField
        val INSTANCE: AdChoicesRawTypeReference

        private var state: Int = 1
        init {
            state = 1
            INSTANCE = AdChoicesRawTypeReference()
            // next equals seed + 33, which is 33 and odd, so the division below is skipped during
            // class initialization.
            val next = (seed xor 33) + ((seed and 33) shl 1)
            state = next % 128
            // An even counter value fails with an ArithmeticException.
            if (next % 2 == 0) {
                val failure = 76 / 0
            }
        }
    }

    override fun invoke(o: Any?): Any? {
        state = ((seed xor 55) + ((seed and 55) shl 1)) % 128
        val result = EmptyResult.INSTANCE
        // ((seed or 67) shl 1) - (seed xor 67) equals seed + 67, so state passes through 55 and
        // ends at 67.
        state = (((seed or 67) shl 1) - (seed xor 67)) % 128
        return result
    }
}
