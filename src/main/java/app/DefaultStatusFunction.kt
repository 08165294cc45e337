/*
 * Acts as a one-argument function that ignores its input and returns Status.DEFAULT, rewriting the
 * shared counter state from seed on every call.
 */
package app

import kotlin.jvm.internal.Lambda

internal object DefaultStatusFunction : Lambda<Any?>(1), (Any?) -> Any? {
    private var seed = 1
    private var state: Int

    init {
        // Only updates the internal counter state
        val i = ((seed or 108) shl 1) - (seed xor 108) + 0 - 1
        state = i % 128
        val obj: Int = i % 2
    }

    override fun invoke(value: Any?): Any? {
        val t: Any?
        val i = ((seed or 83) shl 1) - (seed xor 83)
        state = i % 128
        t = if (i % 2 != 0) {
            val status = Status.DEFAULT
            val quotient = 98 / 0
            status
        } else {
            Status.DEFAULT
        }
        val i2 = (seed and 37) + (seed or 37)
        state = i2 % 128
        val obj: Int = i2 % 2
        return t
    }
}
