package o

import android.content.Context
import android.graphics.Bitmap
import java.math.RoundingMode

/**
 * Collects bitmaps and merges them into a single bitmap.
 *
 * @property context The context used to merge the bitmaps.
 * @property bitmaps Bitmaps to be merged.
 */
class Rpc(private val context: Context) {
    /**
     * Bitmaps are kept in the order they were added, and that order is passed to the merger.
     */
    private val bitmaps = ArrayList<Bitmap>()

    /**
     * Merges the current bitmaps, clears them and calls a callback with the result.
     *
     * @param callback callback to be called with the merged bitmap.
     */
    fun merge(callback: (Bitmap) -> Unit) = callback(mergeBitmaps(bitmaps).also {
        // The list is cleared after merging and before the callback runs, so bitmaps added inside
        // the callback start a new batch.
        bitmaps.clear()
    })

    /**
     * Adds new bitmap to merge.
     *
     * @param bitmap The bitmap to add.
     */
    fun add(bitmap: Bitmap) {
        bitmaps.add(bitmap)
    }

    private fun mergeBitmaps(list: List<Bitmap>): Bitmap {
        return BitmapMerger(context).combine(list)
    }

    companion object {
/**
 * Calculates `p / q`, rounded according to the given rounding mode.
 *
 * @throws ArithmeticException if `q == 0`, or if `mode == UNNECESSARY` and
 *     `p` is not an integer multiple of `q`
 */
@JvmStatic fun divideRounded(p: Int, q: Int, mode: RoundingMode): Int {
    Checks.requireNotNull(mode)
    // Check for division by zero
    if (q == 0) {
        throw ArithmeticException("/ by zero")
    }

    val div = p / q
    // Division truncates toward zero, so rem takes the sign of p, e.g. p=-7, q=2 gives div=-3,
    // rem=-1.
    val rem = p - q * div // equal to p % q

    // Exact quotients return here for every mode, so UNNECESSARY below always throws.
    if (rem == 0) {
        return div
    }

    /*
     * Normal Java division rounds towards 0, consistent with RoundingMode.DOWN.
     * We just have to deal with the cases where rounding towards 0 is wrong,
     * which typically depends on the sign of p / q.
     */
    val signum = 1 or ((p xor q) shr (Integer.SIZE - 1))
    // signum is 1 when p and q share a sign and -1 otherwise, e.g. -7/2 with FLOOR gives -3 + -1 =
    // -4.
    val roundAbsUp = when (mode) {
        RoundingMode.UNNECESSARY -> {
            if (rem != 0) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
            false
        }
        RoundingMode.DOWN -> false
        RoundingMode.UP -> true
        RoundingMode.CEILING -> signum > 0
        RoundingMode.FLOOR -> signum < 0
        RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
            val absRem = Math.abs(rem)
            // For 7/2, absRem=1 and 1-(2-1)=0, so HALF_EVEN moves the odd div 3 up to 4.
            val cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem)
            // subtracting two nonnegative ints can't overflow
            // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
            if (cmpRemToHalfDivisor == 0) {
                // exactly on the half mark
                mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && div and 1 != 0
            } else {
                cmpRemToHalfDivisor > 0 // closer to the UP value
            }
        }
        else -> throw AssertionError()
    }
    return if (roundAbsUp) div + signum else div
}
    }
}
