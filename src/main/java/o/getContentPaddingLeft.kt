/*
 * Measures one child, setting width, height or both to a scaled value taken from the incoming
 * constraints, chosen by direction. Then it places the child at offset 0,0. The other axis keeps
 * the constraints' own bounds. Instances compare equal when direction and scale match.
 * inspectorInfo goes to the superclass and plays no part in equality.
 */
package o

internal class getContentPaddingLeft(
    private val direction: getContentPaddingBottom,
    private val scale: Float,
    inspectorInfo: forString<in `PlaybackStateCompat$CustomAction`.equals, validate>,
) : setCustomMetric(inspectorInfo), forceLoad {

    override fun getComponentType(
        scope: stopLoading, measurable: onContentChanged, constraints: Long,
    ): onStopLoading {
        val minWidth: Int
        val maxWidth: Int
        // Width is fixed only when this check passes and direction is Horizontal or Both;
        // otherwise the bounds read from constraints pass through unchanged.
        if (getInAppMessageCategoriesToShow.containsTypeVariable(constraints) && direction != getContentPaddingBottom.Vertical) {
            // Example: a value of 200 with scale 0.5 gives 100.0, which rounds to 100.
            val width = (getInAppMessageCategoriesToShow.getRawType(constraints) * scale)
            // A NaN scale gives a NaN product, so require throws IllegalArgumentException rather
            // than passing it to Math.round.
            require(!width.isNaN()) { "Cannot round NaN value." }
            minWidth = isSevenInchTablet.getComponentType(Math.round(width),
                getInAppMessageCategoriesToShow.hashCode(constraints),
                getInAppMessageCategoriesToShow.getRawType(constraints))
            // Minimum and maximum are set to the same value, so the child gets a single width.
            maxWidth = minWidth
        } else {
            minWidth = getInAppMessageCategoriesToShow.hashCode(constraints)
            maxWidth = getInAppMessageCategoriesToShow.getRawType(constraints)
        }

        val minHeight: Int
        val maxHeight: Int
        // Height mirrors the width steps: it is skipped for Horizontal and applied for Vertical or
        // Both.
        if (getInAppMessageCategoriesToShow.TypeReference(constraints) && direction != getContentPaddingBottom.Horizontal) {
            val height = (getInAppMessageCategoriesToShow.getType(constraints) * scale)
            require(!height.isNaN()) { "Cannot round NaN value." }
            minHeight = isSevenInchTablet.getComponentType(Math.round(height),
                getInAppMessageCategoriesToShow.equals(constraints),
                getInAppMessageCategoriesToShow.getType(constraints))
            maxHeight = minHeight
        } else {
            minHeight = getInAppMessageCategoriesToShow.equals(constraints)
            maxHeight = getInAppMessageCategoriesToShow.getType(constraints)
        }

        // The four bounds are combined into one value that is passed to the measurable's
        // TypeReference call.
        val parcelizer = measurable.TypeReference(`TypeReference$SpecializedTypeReference`.TypeReference.getComponentType(minWidth, maxWidth,
            minHeight,
            maxHeight))
        // The measured result's two fields are passed to stopLoading.containsTypeVariable, whose
        // lambda places the result at 0,0.
        return stopLoading.containsTypeVariable(scope, parcelizer.TypeReference_3, parcelizer.containsTypeVariable_4,
            null, forString<AudioAttributesCompatParcelizer.containsTypeVariable, validate> { placement ->
                AudioAttributesCompatParcelizer.containsTypeVariable.TypeReference(placement, parcelizer, 0, 0, null)
                validate.createSpecializedTypeReference
            }, 4, null)
    }

    override fun equals(other: Any?): Boolean {
        val left = other as? getContentPaddingLeft ?: return false
        // Compares only direction and scale, the same two fields that hashCode uses.
        return direction == left.direction && scale == left.scale
    }

    override fun hashCode(): Int {
        return direction.hashCode() * 31 + scale.hashCode()
    }
}
