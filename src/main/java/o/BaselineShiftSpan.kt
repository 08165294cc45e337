package o

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

/**
 * This simple span will shift text in a multiple of its ascent. Text will be drawn above the line if the multiplier passed is positive or below
 * the line if the multiplier passed is negative.
 */
public open class BaselineShiftSpan(private val multiplier: Float) : MetricAffectingSpan() {

    /**
     * Alter the baseline shift of text which is painted on the canvas to instantiate the shift of the text (not its bounds)
     */
    public override fun updateDrawState(ds: TextPaint) {
        // Uses += so the shift adds to shifts from other spans.
        ds.baselineShift += baselineShift(ds)
    }

    /**
     * Sets the proportional baseline shift to the paint's associated text size to apply the baseline shift
     */
    public override fun updateMeasureState(tp: TextPaint) {
        // Must match the draw shift, or the measured bounds would differ from the drawn text.
        tp.baselineShift += baselineShift(tp)
    }

    /**
     * Gets the text's baseline shift as the multiplier applied to the paint's ascent
     */
    private fun baselineShift(tp: TextPaint): Int {
        // ascent() is negative, so a positive multiplier moves text up. For example, ascent -20
        // and multiplier 0.5 give -10. ceil rounds toward zero here.
        return ceil(tp.ascent() * multiplier).toInt()
    }
}
