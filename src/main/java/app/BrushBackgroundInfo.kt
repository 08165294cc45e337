/*
 * Callback that records a brush background's alpha, brush and shape as named inspection
 * properties.
 */
package app

public class BrushBackgroundInfo(
    requestedAlpha: Float,
    private val brush: PaintBrush,
    private val shape: OutlineShape
) : FunctionBase(1), Callback {
    // The recorded alpha is always 1, whatever is passed in.
    private val alpha: Float = 1.0f

    /**
     * Adds the three properties in a fixed order and returns the void marker.
     */
    override fun invoke(p1: Any?): Any? {
        val equals = p1 as Inspection.Info
        equals.properties.elements.add(NamedValue("alpha", alpha))
        equals.properties.elements.add(NamedValue("brush", brush))
        equals.properties.elements.add(NamedValue("shape", shape))
        return VoidResult.INSTANCE
    }
}
