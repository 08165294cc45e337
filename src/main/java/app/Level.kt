/*
 * Wraps a numeric level, from none through high, as an inline value with a private constructor.
 * Only none() and low() create instances, while describe names any integer.
 */
package app

@JvmInline
value class Level private constructor(private val value: Int) {

    override fun toString(): String {
        return describe(value)
    }

    companion object {
        private const val NONE = 0
        private const val LOW = 1
        private const val MEDIUM = 2
        private const val HIGH = 3

        fun none(): Level {
            return Level(NONE)
        }

        /**
         * Works on raw integers rather than wrapped levels, so isEqual(2, 2) is true.
         */
        fun isEqual(v1: Int, v2: Int): Boolean {
            return v1 == v2

        }

        fun hash(v: Int): Int {
            return v.hashCode()

        }

        fun low(): Level {
            return Level(LOW)
        }

        /**
         * Values outside 0 to 3 map to Unknown, so describe(7) returns Unknown.
         */
        fun describe(v: Int): String {
            return when (v) {
                NONE -> "None"
                LOW -> "Low"
                MEDIUM -> "Medium"
                HIGH -> "High"
                else -> {
                    "Unknown"
                }
            }
        }
    }
}
