/*
 * Measures the container's single item under constraints built from cardElevation and
 * getSizeLimits(), then reports the item's width and height and places it at the origin.
 */
package o

interface CardElevationLoader : MeasureModifier {
    override fun measure(scope: MeasureContext, container: MeasureTarget, cardElevation: Long): MeasureOutcome {
        val measuredItem = container.measureItem(
            SharedFunctions.constrain(cardElevation, getSizeLimits())
        )
        return scope.produceResult(measuredItem.width, measuredItem.height) {
            MeasuredItem.Placement.placeAt(
                this,
                measuredItem,
                PlacementOffset.origin(),
                null
            )
        }
    }


    fun getSizeLimits(): Long
}
