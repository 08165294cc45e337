/*
 * Value type holding a ripple's alpha for each interaction state; instances compare and hash by
 * all four alphas.
 */
package o

/**
 * Alpha values of a ripple for each interaction state.
 */
class RippleAlpha(
    val draggedAlpha: Float,
    val focusedAlpha: Float,
    val hoveredAlpha: Float,
    internal val pressedAlpha: Float,
) {
    /**
     * Equality compares all four alphas in turn, so two instances with the same values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleAlpha) return false
        if (draggedAlpha != other.draggedAlpha) return false
        if (focusedAlpha != other.focusedAlpha) return false
        if (hoveredAlpha != other.hoveredAlpha) return false
        return pressedAlpha == other.pressedAlpha
    }

    /**
     * Combines the four hashes with the usual 31 multiplier in the same field order as equals,
     * keeping equal instances at equal hashes.
     */
    override fun hashCode(): Int =
        ((draggedAlpha.hashCode() * 31 + focusedAlpha.hashCode()) * 31 + hoveredAlpha.hashCode()) * 31 +
            pressedAlpha.hashCode()

    override fun toString(): String =
        "RippleAlpha(draggedAlpha=$draggedAlpha, focusedAlpha=$focusedAlpha, hoveredAlpha=$hoveredAlpha, pressedAlpha=$pressedAlpha)"
}
