/*
 * Sets letter spacing on the paint for both drawing and measuring, so measured widths match what
 * is drawn.
 */
package o

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

public class LetterSpacingSpan(private val letterSpacing: Float) : MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint) {
        applyLetterSpacing(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyLetterSpacing(paint)
    }

    private fun applyLetterSpacing(paint: TextPaint) {
        val textPaint = paint.textSize * paint.textScaleX
        if (textPaint == 0.0f) {
            return
        }

        // Converts the value to ems, e.g. 2 / (16 * 1.0) gives 0.125; a zero scaled size is
        // skipped above to avoid dividing by zero.
        paint.letterSpacing = letterSpacing / textPaint
    }
}
