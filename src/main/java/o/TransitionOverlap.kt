/*
 * Wraps an Int code, 0 for difference or 1 for intersect, that the two factories build.
 */
package o

internal inline class TransitionOverlap(val value: Int) {
    companion object {
        private const val DIFFERENCE = 0b00
        private const val INTERSECT = 0b01

        fun difference(): TransitionOverlap =
            TransitionOverlap(DIFFERENCE)

        fun intersect(): TransitionOverlap =
            TransitionOverlap(INTERSECT)
    }

    /**
     * Any other stored value, which the public constructor allows, prints as Unknown.
     */
    override fun toString(): String = when (value) {
        DIFFERENCE -> "Difference"
        INTERSECT -> "Intersect"
        else -> "Unknown"
    }
}
