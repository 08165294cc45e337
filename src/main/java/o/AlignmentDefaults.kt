/*
 * Fixed text layout defaults: normal alignment, a first-strong-LTR direction heuristic, and a
 * maximum of 8 lines exposed as a field.
 */
package o

import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

public object AlignmentDefaults {
    private val alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL

    private val textDirection: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR

    @JvmField
    public val maxLines: Int = 8

    public fun getAlignment(): Layout.Alignment {
        return alignment
    }
}
