/*
 * Extends the layout solver state with pixel conversion for dimension values and a cached set of
 * baseline items. Baseline keys resolve to items lazily. Reset clears the keys and marks the cache
 * dirty, and isBaselineItem rebuilds the set from references on the next query.
 */
package app

class LayoutState(
    private val pixelConverter: PixelConverter,
) : LayoutSolverState() {
    lateinit var layoutMode: LayoutMode

    override fun toPixelSize(item: Any?): Int {
        // Dimension values go through the converter, and anything else falls back to the base
        // conversion.
        return if (item is DimensionValue) {
            pixelConverter.toPx(item.value)
        } else super.toPixelSize(item)
    }

    internal var rootBounds = MeasureBounds.of(
        0,
        Int.MAX_VALUE,
        0,
        Int.MAX_VALUE
    )

    override fun reset() {
        references.entries.forEach { (_, reference) ->
            reference?.item()?.reset()
        }
        references.clear()
        // Keep the root reference registered after clearing.
        references[LayoutSolverState.ROOT_KEY] = rootReference
        baselineKeys.clear()
        baselineItemsDirty = true
        super.reset()
    }

    fun isBaselineItem(item: LayoutItem): Boolean {
        if (baselineItemsDirty) {
            baselineItems.clear()
            // Keys whose reference or item is missing are skipped.
            baselineKeys.forEach { key ->
                references[key]?.item()?.let { baselineItem ->
                    baselineItems += baselineItem
                }
            }
            baselineItemsDirty = false
        }

        return baselineItems.contains(item)
    }

    private val baselineKeys = mutableListOf<Any>()
    private var baselineItemsDirty: Boolean = true
    private val baselineItems = mutableSetOf<LayoutItem>()
}
