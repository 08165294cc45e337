package o

class PaddingValues private constructor(
    /**
     * The padding to be applied to the start of the content.
     */
    private val start: Float,
    /**
     * The padding to be applied to the top of the content.
     */
    private val top: Float,
    /**
     * The padding to be applied to the end of the content.
     */
    private val end: Float,
    /**
     * The padding to be applied to the bottom of the content.
     */
    private val bottom: Float
) : Spacing.Insets {

    // The last argument is ignored.
    constructor(start: Float, top: Float, end: Float, bottom: Float, marker: Byte) : this(start, top, end, bottom)

    override fun topPadding(): Float {
        return top
    }

    override fun bottomPadding(): Float {
        return bottom
    }

    /**
     * Under right-to-left, left is end: start=4 and end=8 give left 8.
     */
    override fun leftPadding(result: LayoutDirection): Float {
        return if (result == LayoutDirection.Ltr) start else end
    }

    /**
     * Mirrors leftPadding: start=4 and end=8 give right 4 under right-to-left.
     */
    override fun rightPadding(result: LayoutDirection): Float {
        return if (result == LayoutDirection.Ltr) end else start
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PaddingValues) return false
        // Each side is compared through Dimension.isEqual, and hashCode uses Dimension.hash, so
        // equal values hash alike.
        return Dimension.isEqual(start, other.start) &&
                Dimension.isEqual(top, other.top) &&
                Dimension.isEqual(end, other.end) &&
                Dimension.isEqual(bottom, other.bottom)
    }

    override fun hashCode(): Int {
        // A 31-multiplier fold over the four sides, in the same order as equals.
        var result = Dimension.hash(start)
        result = 31 * result + Dimension.hash(top)
        result = 31 * result + Dimension.hash(end)
        result = 31 * result + Dimension.hash(bottom)
        return result
    }

    override fun toString(): String {
        return "PaddingValues(start=${Dimension.format(start)}, top=${Dimension.format(top)}, " +
                "end=${Dimension.format(end)}, bottom=${Dimension.format(bottom)})"
    }
}
