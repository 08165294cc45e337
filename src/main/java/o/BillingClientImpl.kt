package o

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Span that applies the given font feature settings to the text it covers.
 */
internal class BillingClientImpl internal constructor(private val fontFeatureSettings: String) : MetricAffectingSpan() {
    /**
     * Setting the features here as well as when drawing keeps measured widths matching the drawn
     * glyphs.
     */
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }
}
