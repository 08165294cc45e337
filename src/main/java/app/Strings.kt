/*
 * Wraps an Int as a lightweight inline value, with named factories for the values 0 through 6. The
 * constructor is public, so other integers can be wrapped too, and isSame compares raw values.
 */
package app

@JvmInline
value class Strings(private val value: Int) {

    companion object {
        /**
         * Each factory wraps its matching private constant; declaring the constants after their
         * factories is allowed for const vals.
         */
        fun state0(): Strings {
            return Strings(STATE_0)
        }
        private const val STATE_0 = 0

        fun state1(): Strings {
            return Strings(STATE_1)
        }
        private const val STATE_1 = 1

        fun state2(): Strings {
            return Strings(STATE_2)
        }

        private const val STATE_2 = 2

        fun state3(): Strings {
            return Strings(STATE_3)
        }
        private const val STATE_3 = 3

        fun state4(): Strings {
            return Strings(STATE_4)
        }
        private const val STATE_4 = 4

        fun state5(): Strings {
            return Strings(STATE_5)
        }
        private const val STATE_5 = 5

        fun state6(): Strings {
            return Strings(STATE_6)
        }
        private const val STATE_6 = 6

        /**
         * Compares raw integers rather than wrapped values, so isSame(3, 3) is true.
         */
        fun isSame(v1: Int, v2: Int): Boolean {
            return v1 == v2
        }
    }

    override fun toString(): String {
        // Prints the raw number, so state3() shows as Strings(value=3).
        val value : Int  = this.value
        return "Strings(value=${value})"
    }
}
