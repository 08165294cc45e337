/*
 * Keeps a boolean in a holder fetched once per instance, starting false. isSet, setTrue and
 * setFalse read and write it, and each also advances two counters shared by all instances.
 */
package o

import o.`TypeReference$SpecializedTypeReference`

class BooleanFlag {
    private val holder: ValueHolder<Boolean> = `TypeReference$SpecializedTypeReference`.TypeReference.getComponentType(false, null)
    val isSet: Boolean
        get() {
            step = (seed + 31) % 128
            val value: Boolean = holder.get()
            seed = (step + 99) % 128
            return value
        }

    fun setTrue() {
        seed = (step + 7) % 128
        holder.set(true)
        seed = (step + 59) % 128
    }

    fun setFalse() {
        step = (seed + 53) % 128
        holder.set(false)
        val next = seed + 77
        step = next % 128
        // next is seed plus 77, and seed is odd here, so next is even and this throw is not
        // reached.
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    companion object {
        // Bookkeeping counters: seed stays odd and step even, so the parity check never throws.
        private var step = 0
        private var seed = 1
    }
}
