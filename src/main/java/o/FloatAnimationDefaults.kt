/*
 * Provides a fixed 16 dp elevation and a scrim color computed inside a composer group from the
 * current theme colors.
 */
package o

object FloatAnimationDefaults {
    private val elevation: Float = Dimensions.dp(16f)

    @JvmStatic
    fun getElevation(): Float {
        return elevation
    }

    @JvmStatic
    public fun scrimColor(composer: ComposerHandle): Long {
        composer.startGroup(617225966)
        val tracer: Tracing.Tracer? = CompositionTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            ArrayUtils.checkNotNull("androidx.compose.material.DrawerDefaults.<get-scrimColor> (Drawer.kt:607)", "")
        }
        // theme color with 32 % alpha
        val color: Long = ColorValue.withAlpha(((ThemeDefaults.colors(composer).colorState as ValueHolder<*>).value as ColorValue).packed, 0.32f)
        // This must pair with the startGroup call above, or the composer's group nesting stays
        // open.
        composer.endGroup()
        return color
    }
}
