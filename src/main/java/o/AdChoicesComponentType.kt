/*
 * A single shared function object, reached through INSTANCE, whose invoke returns
 * EmptyResult.INSTANCE while moving the companion's state counter. Nothing here writes seed, so
 * every step starts from zero.
 */
package o

import kotlin.jvm.internal.Lambda
import o.SingleArgFunction as UnaryFunction

private class AdChoicesComponentType : Lambda<Any?>(1), UnaryFunction {
    companion object {
        private var seed: Int = 0

        private var state: Int = 0

        @JvmField
        val INSTANCE: AdChoicesComponentType

        init {
            state = 1
            INSTANCE = AdChoicesComponentType()
            // Adding (seed xor 111) to twice (seed and 111) equals seed + 111, so state becomes
            // 111.
            state = ((seed xor 111) + ((seed and 111) shl 1)) % 128
        }
    }

    override fun invoke(o: Any?): Any? {
        // By the same sum, next is seed + 81. That is 81, which is odd, so the call returns
        // normally.
        val next = (seed xor 81) + ((seed and 81) shl 1)
        state = next % 128
        // Odd counter values return normally; even ones end in a NullPointerException.
        if (next % 2 != 0) {
            return EmptyResult.INSTANCE
        }
        return EmptyResult.INSTANCE.also {
            (null as AdChoicesComponentType?)!!.hashCode()
        }
    }
}
