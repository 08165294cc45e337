/*
 * Closed Int range with step 1, in which all empty ranges are equal and share hash code -1; EMPTY
 * is 1..0.
 */
package o

class IntRangeValue(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    /**
     * Any two empty ranges are equal, such as 1..0 and 5..2; otherwise both bounds must match.
     */
    override fun equals(other: Any?) =
        other is IntRangeValue && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    /**
     * A non-empty range such as 2..5 hashes to 31 * 2 + 5 = 67.
     */
    override fun hashCode() = if (isEmpty()) -1 else 31 * start + endInclusive

    override fun toString() = "$start..$endInclusive"
    override fun isEmpty(): Boolean = start > endInclusive

    companion object {
        val EMPTY = IntRangeValue(1, 0)
    }
}
