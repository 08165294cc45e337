/*
 * Wraps an Int as one of three named join styles, 0 to 2, with a readable name for each.
 */
package o

@kotlin.jvm.JvmInline
value class LineJoin private constructor(
        val value: Int
    ) {
        companion object {
            val Miter: LineJoin = LineJoin(0)

            val Round: LineJoin = LineJoin(1)

            val Bevel: LineJoin = LineJoin(2)
        }

        /**
         * Matches by wrapped value, so any value other than 0, 1 or 2 prints as Unknown.
         */
        override fun toString(): String = when(this) {
            Miter -> "Miter"
            Round -> "Round"
            Bevel -> "Bevel"
            else -> "Unknown"
        }
    }
