/*
 * Wraps a content lambda that takes a scope as a two-argument composer function, so callers pass
 * only the composer and flags while the scope stays fixed.
 */
package o

import kotlin.jvm.internal.Lambda

/** Runs the content with its scope unless the composer may skip this group. */
private class BoxContentLambda(
    private val content: (androidx.preference.EditTextPreference.TypeReference, Composer, Int) -> Unit,
    private val scope: BoxWithConstraintsScope,
    private val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skips only if the masked flags equal exactly 2 and the composer is skipping; for
        // example, changed 2 masks to 2 and may skip, while changed 3 masks to 3 and always runs.
        val resolved = (changed and 0xB) != 2 || !composer.skipping
        if (resolved) {
            val tracer = activeTracer
            if (tracer != null && tracer.isSelectable()) {
                ArrayUtils.checkParameterNotNull(
                    "androidx.compose.foundation.layout.BoxWithConstraints.<anonymous>.<anonymous>.<anonymous> (BoxWithConstraints.kt:68)",
                    ""
                )
            }
            // Uses the captured flags, not the invoke argument; for example, 0x1C00 shifted right
            // by 6 is 0x70, which the mask keeps.
            content(
                scope,
                composer,
                this.changed shr 6 and 0x70
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
