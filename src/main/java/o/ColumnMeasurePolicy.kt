/*
 * Builds vertical measure policies for a column and keeps one in the composition slot.
 * columnMeasurePolicy opens two nested replaceable groups and checks whether the ambient or the
 * alignment changed. It then reuses the remembered policy, or builds and stores a new one. The
 * default arrangement with start alignment shares a single top-level policy.
 */
package o

/**
 * Built once when the file loads, so spacing is read from Ambient.current() at that point, while
 * arrange looks up Ambient.current() on every call.
 */
private val DefaultColumnMeasurePolicy: MeasurePolicy = orientedMeasurePolicy(
    Arrangement.Vertical,
    { totalSize, sizes, layoutDirection, density, outPositions ->
        Ambient.current().arrange(
            density,
            totalSize,
            sizes,
            outPositions
        )
    },
    Ambient.current().spacing(),
    SizeMode.Wrap,
    AxisAlignment.ColumnAlignment(Alignment.Start)
)

/**
 * Returns the measure policy for the given arrangement and alignment, remembered in the
 * composition; the default arrangement and alignment share [DefaultColumnMeasurePolicy].
 */
fun columnMeasurePolicy(
    ambient: Ambient.Read,
    alignment: Alignment.Horizontal,
    composer: Composer,
    changed: Int
): MeasurePolicy {
    composer.startReplaceableGroup(1089876336)
    val tracer = activeTracer
    if (tracer != null && tracer.isSelectable()) {
        ArrayUtils.checkParameterNotNull(
            "androidx.compose.foundation.layout.columnMeasurePolicy (Column.kt:98)",
            ""
        )
    }
    composer.startReplaceableGroup(511388516)
    val ambientChanged = composer.changed(ambient)
    val alignmentChanged = composer.changed(alignment)
    var policy = composer.rememberedValue()
    // Rebuilds when either input differs from the last composition, or when the slot is still
    // empty on the first composition.
    if ((ambientChanged or alignmentChanged) || policy === Composer.empty) {
        // Default inputs reuse the shared instance, so equal settings give the same policy object.
        policy = if (ambient == Ambient.current() && alignment == Alignment.Start) {
            DefaultColumnMeasurePolicy
        } else {
            orientedMeasurePolicy(
                Arrangement.Vertical,
                { totalSize, sizes, layoutDirection, density, outPositions ->
                    ambient.arrange(
                        density,
                        totalSize,
                        sizes,
                        outPositions
                    )
                },
                ambient.spacing(),
                SizeMode.Wrap,
                AxisAlignment.ColumnAlignment(alignment)
            )
        }
        composer.updateRememberedValue(policy)
    }
    composer.endReplaceableGroup()
    // The cast is needed because rememberedValue is untyped; when nothing changed, this is the
    // policy stored by an earlier composition.
    val result = policy as MeasurePolicy
    // Closes the outer group opened at the start, after the inner one, so the groups stay properly
    // nested.
    composer.endReplaceableGroup()
    return result
}
