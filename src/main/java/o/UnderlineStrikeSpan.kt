/*
 * Overwrites the paint's underline and strikethrough flags at draw time, so a false value clears
 * that decoration rather than leaving it.
 */
package o

import android.text.TextPaint
import android.text.style.CharacterStyle

public class UnderlineStrikeSpan(private val isUnderlineText: Boolean, private val isStrikethroughText: Boolean) : CharacterStyle() {
    override fun updateDrawState(tp: TextPaint) {
        tp.isUnderlineText = isUnderlineText
        tp.isStrikeThruText = isStrikethroughText
    }
}
