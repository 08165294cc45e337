package o

import java.util.Comparator

/**
 * Compares spans by their width, calculated as `end - start`. The comparator returns:
 * - A negative integer if the first span is narrower than the second,
 * - A positive integer if the first span is wider than the second,
 * - Zero if both spans have the same width.
 */
class WidthComparator : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // Arguments that are not Span throw ClassCastException.
        val a = o1 as Span
        val b = o2 as Span

        // Bounds are truncated to Int first; e.g. start 2, end 7 gives width 5.
        val widthA = (a.end as Number).toInt() - (a.start as Number).toInt()
        val widthB = (b.end as Number).toInt() - (b.start as Number).toInt()

        return widthA - widthB
    }
}
