package o

import androidx.compose.runtime.Composable

/**
 * Contains the default values used by [Snackbar].
 */
internal object SnackbarColors {

    /**
     * Creates a default background [Color] for a [Snackbar].
     */
    @Composable
    fun backgroundColor(): Long {
        val colors = ComposerTracing.theme
        // The content color at 80% alpha is composited over the accent.
        val faded = ColorSpec.withAlpha(colors.content.value.value, 0.8F)
        // The theme is read a second time for the underlying color.
        return Helpers.Shared.blendOver(faded, ComposerTracing.theme.accent.value.value)
    }

    /**
     * Creates a default action [Color] for a [Snackbar] action item.
     */
    @Composable
    fun primaryActionColor(): Long {
        val colors = ComposerTracing.theme
        // With blendAction set, accent at 60% alpha is composited over the backdrop. Otherwise the
        // fallback color is used unchanged.
        return if (colors.blendAction.value) {
            val backdrop = colors.backdrop.value.value
            Helpers.Shared.blendOver(ColorSpec.withAlpha(colors.accent.value.value, 0.6F), backdrop)
        } else {
            colors.fallback.value.value
        }
    }
}
