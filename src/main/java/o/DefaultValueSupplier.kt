package o

import kotlin.jvm.internal.Lambda


internal class DefaultValueSupplier : Lambda<Any?>(0), NoArgFunction {
    override fun invoke(): Any? {
        // Even step plus 29 is odd: 68+29=97 becomes seed; 97+109=206 wraps to step 78.
        seed = (step + 29) % 128
        step = (seed + 109) % 128
        return EmptyResult.instance
    }

    companion object {
        @JvmField
        val instance = DefaultValueSupplier()

        // Bookkeeping counters: seed stays odd and step even, so the parity check never throws.
        private var seed = 1
        private var step = 0

        init {
            // 1+67=68 is even, so initialisation never throws.
            val start = seed + 67
            step = start % 128
            if (start % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
}
