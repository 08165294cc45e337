/*
 * A one-argument function that returns EmptyResult.instance whatever it is passed. It is used
 * through one shared instance and steps two class-wide counters first.
 */
package o

import kotlin.jvm.internal.Lambda


internal class IgnoreInputFunction : Lambda<Any?>(1), SingleArgFunction {
    override fun invoke(cl: Any?): Any? {
        val first = step + 59
        seed = first % 128
        if (first % 2 == 0) {
            throw NullPointerException()
        }
        val second = seed + 65
        step = second % 128
        // seed is odd after the first step, so second is even and this branch is skipped.
        if (second % 2 != 0) {
            throw NullPointerException()
        }
        return EmptyResult.instance
    }

    companion object {
        @JvmField
        val instance = IgnoreInputFunction()

        // Bookkeeping counters: seed stays odd and step even, so the parity checks never throw.
        private var step = 0
        private var seed = 1

        init {
            val start = seed + 103
            step = start % 128
            // start is 1 + 103 = 104, which is even, so the initializer sets step to 104 without
            // throwing.
            if (start % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }
    }
}
