/*
 * Layout modifier that shrinks the incoming constraints by the padding, measures the child inside
 * them, then grows the result back by the padding and places the child offset by start and top.
 * Each padding value is rounded to pixels through the measure scope wherever it is used. Equality
 * and hashing cover all four sides and the direction flag, so equal modifiers compare and hash
 * alike.
 */
package o

internal class PaddingModifier private constructor(
    val start: Float,
    val top: Float,
    private val end: Float,
    private val bottom: Float,
    val rtlAware: Boolean,
    debugInfo: (DebugInfo) -> Unit
) : DebugInfoElement(debugInfo), MeasureModifier {

    /**
     * The public constructor always makes the modifier direction-aware.
     */
    constructor(
        start: Float,
        top: Float,
        end: Float,
        bottom: Float,
        debugInfo: (DebugInfo) -> Unit
    ) : this(start, top, end, bottom,
        rtlAware = true,
        debugInfo = debugInfo
    )

    init {
        // Each side must be non-negative or unspecified.
        require(
            (start >= 0f || Dimension.isEqual(start, Dimension.unspecified())) &&
                    (top >= 0f || Dimension.isEqual(top, Dimension.unspecified())) &&
                    (end >= 0f || Dimension.isEqual(end, Dimension.unspecified())) &&
                    (bottom >= 0f || Dimension.isEqual(bottom, Dimension.unspecified()))
        ) { "Padding must be non-negative" }
    }

    override fun measure(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Long
    ): MeasureResult {
        // Example: if start and end round to 4 and 6 px, horizontal is 10, so the child gets up to
        // 10 px less width.
        val horizontal = scope.roundToPx(start) + scope.roundToPx(end)
        val vertical = scope.roundToPx(top) + scope.roundToPx(bottom)
        val placeable = measurable.measure(
            ConstraintsKit.Default.offset(constraints, -horizontal, -vertical)
        )
        // The padded size is clamped into the original constraints, so a child 90 wide with
        // horizontal padding 10 under a max width of 95 yields 95.
        val layoutWidth = Ranges.constrain(
            placeable.width + horizontal,
            Constraints.minWidth(constraints),
            Constraints.maxWidth(constraints)
        )
        val layoutHeight = Ranges.constrain(
            placeable.height + vertical,
            Constraints.minHeight(constraints),
            Constraints.maxHeight(constraints)
        )
        return scope.layout(layoutWidth, layoutHeight) { placementScope: Placeable.PlacementScope ->
            if (rtlAware) {
                // Relative placement lets start mean the right side in right-to-left layouts.
                Placeable.PlacementScope.placeRelative(
                    placementScope,
                    placeable,
                    scope.roundToPx(start),
                    scope.roundToPx(top),
                    null
                )
            } else {
                // Absolute placement keeps start on the left in every layout direction.
                Placeable.PlacementScope.place(
                    placeable,
                    scope.roundToPx(start),
                    scope.roundToPx(top),
                    null
                )
            }
        }
    }

    /**
     * Mixes the same fields that equals compares, so equal modifiers hash alike.
     */
    override fun hashCode(): Int {
        var result = Dimension.hash(start)
        result = 31 * result + Dimension.hash(top)
        result = 31 * result + Dimension.hash(end)
        result = 31 * result + Dimension.hash(bottom)
        result = 31 * result + rtlAware.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? PaddingModifier ?: return false
        return Dimension.isEqual(start, otherModifier.start) &&
                Dimension.isEqual(top, otherModifier.top) &&
                Dimension.isEqual(end, otherModifier.end) &&
                Dimension.isEqual(bottom, otherModifier.bottom) &&
                rtlAware == otherModifier.rtlAware
    }
}
