/*
 * Pairs a span object with start and end indices. Equality and hash use all three fields, so two
 * ranges over equal spans with the same bounds compare equal.
 */
package app

internal class SpanRange(
    val span: Any,
    val start: Int,
    val end: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpanRange) return false

        if (span != other.span) return false
        if (start != other.start) return false
        return end == other.end
    }

    override fun hashCode(): Int {
        var result = span.hashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString() =
        "SpanRange(span=$span, start=$start, end=$end)"
}
