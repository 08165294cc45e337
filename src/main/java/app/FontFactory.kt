package app

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Compose's resource fonts under the names that app/AppFonts.kt calls: [Defaults.font] takes the
 * arguments of Compose's `Font(resId, weight, style, loadingStrategy)` and a mask whose bits 2, 4
 * and 8 leave the weight, style and loading strategy at their defaults.
 */
object FontFactory {
    object Defaults {
        fun font(resId: Int, weight: FontWeight?, style: Int, loadingStrategy: Int, mask: Int): Font = Font(
            resId,
            if (mask and 2 != 0) FontWeight.Normal else weight!!,
            if (mask and 4 != 0) FontStyle.Normal else FontStyle(style),
            if (mask and 8 != 0) FontLoadingStrategy.Blocking
            else listOf(FontLoadingStrategy.Blocking, FontLoadingStrategy.OptionalLocal, FontLoadingStrategy.Async)
                .first { it.value == loadingStrategy }
        )
    }
}

/** Compose's font weights by the names that app/AppFonts.kt calls. */
object FontWeightKind {
    fun medium(): FontWeight = FontWeight.Medium

    fun semiBold(): FontWeight = FontWeight.SemiBold

    fun bold(): FontWeight = FontWeight.Bold
}
