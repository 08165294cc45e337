/*
 * Wraps an Int code in an inline value class. Its private constructor limits instances to the six
 * companion constants, codes 1 to 6.
 */
package app

/**
 * Alignment of text, such as left, right or centred.
 */
@JvmInline
value class TextAlignment private constructor(val value: Int) {

    /**
     * Matches by wrapped value and falls back to "Invalid" for any other code.
     */
    override fun toString(): String {
        return when (this) {
            Left -> "Left"
            Right -> "Right"
            Center -> "Center"
            Justify -> "Justify"
            Start -> "Start"
            End -> "End"
            else -> "Invalid"
        }
    }

    companion object {
        val Left = TextAlignment(1)

        val Right = TextAlignment(2)

        val Center = TextAlignment(3)

        val Justify = TextAlignment(4)

        val Start = TextAlignment(5)

        val End = TextAlignment(6)
    }
}
