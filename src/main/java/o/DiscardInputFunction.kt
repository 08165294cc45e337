/*
 * A one-argument function that ignores its input and returns EmptyResult.instance. It is reached
 * through one shared instance and advances two class-wide counters on each call.
 */
package o

import kotlin.jvm.internal.Lambda


internal class DiscardInputFunction : Lambda<Any?>(1), SingleArgFunction {
    override fun invoke(input: Any?): Any? {
        val first = seed + 11
        step = first % 128
        // seed starts at 1 and is only ever set to odd values, so first is even and this branch is
        // skipped.
        if (first % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        val second = step + 57
        seed = second % 128
        if (second % 2 == 0) {
            throw NullPointerException()
        }
        return EmptyResult.instance
    }

    companion object {
        @JvmField
        val instance = DiscardInputFunction()

        // Bookkeeping counters: seed stays odd and step even, so the parity checks never throw.
        private var step = 0
        private var seed = 1

        init {
            step = (seed + 39) % 128
        }
    }
}
