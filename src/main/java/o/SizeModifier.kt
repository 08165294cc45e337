/*
 * Measures content at a fixed width and height instead of the incoming constraints and places it
 * at the origin. Each size is converted with the scope and clamped between zero and the incoming
 * upper bound, unless it equals the marker value or the matching constraint value is non-zero, in
 * which case that constraint value is used. The two results become new constraints that keep the
 * incoming upper bounds. Equality and hashing use width and height only.
 */
package o

internal class SizeModifier(
    private val width: Float,
    private val height: Float,
    inspectorInfo: forString<in `PlaybackStateCompat$CustomAction`.equals, validate>
) : setCustomMetric(inspectorInfo), forceLoad {
    override fun getComponentType(
        scope: stopLoading,
        measurable: onContentChanged,
        constraints: Long
    ): onStopLoading {
        // Takes getInAppMessageCategoriesToShow.hashCode(constraints) when width equals the
        // getComponentType() marker or that value is non-zero. Otherwise width is converted with
        // scope.getArrayClass and clamped into 0..getRawType(constraints); e.g. a width converting
        // to 500 against a bound of 300 gives 300, and a negative result gives 0.
        val wrappedWidth = when {
            InAppMessageResponseListener.createSpecializedTypeReference(
                width,
                InAppMessageResponseListener.getComponentType()
            ) || getInAppMessageCategoriesToShow.hashCode(constraints) != 0 -> {
                getInAppMessageCategoriesToShow.hashCode(constraints)
            }
            else -> {
                scope.getArrayClass(width)
                    .coerceAtMost(getInAppMessageCategoriesToShow.getRawType(constraints)).coerceAtLeast(0)
            }
        }
        // Same rule for height, using equals(constraints) and the upper bound
        // getType(constraints).
        val wrappedHeight = when {
            InAppMessageResponseListener.createSpecializedTypeReference(
                height,
                InAppMessageResponseListener.getComponentType()
            ) || getInAppMessageCategoriesToShow.equals(constraints) != 0 -> {
                getInAppMessageCategoriesToShow.equals(constraints)
            }
            else -> {
                scope.getArrayClass(height)
                    .coerceAtMost(getInAppMessageCategoriesToShow.getType(constraints)).coerceAtLeast(0)
            }
        }
        // Each wrapped size is paired with the matching incoming upper bound.
        val sizeConstraints = `TypeReference$SpecializedTypeReference`.TypeReference.getComponentType(
            wrappedWidth,
            getInAppMessageCategoriesToShow.getRawType(constraints),
            wrappedHeight,
            getInAppMessageCategoriesToShow.getType(constraints)
        )
        val placeable = measurable.TypeReference(sizeConstraints)
        // mask 4 lets the null argument take its default
        return stopLoading.containsTypeVariable(
            scope,
            placeable.TypeReference_3,
            placeable.containsTypeVariable_4,
            null,
            object : AndroidUtilsLight(1),
                forString<AudioAttributesCompatParcelizer.containsTypeVariable, validate> {
                override fun invoke(placementScope: AudioAttributesCompatParcelizer.containsTypeVariable): validate {
                    // Places the measured content at offset (0, 0) inside a layout sized exactly
                    // to it.
                    AudioAttributesCompatParcelizer.containsTypeVariable.TypeReference(
                        placementScope,
                        placeable,
                        0,
                        0,
                        null
                    )
                    return validate.createSpecializedTypeReference
                }
            },
            4,
            null
        )
    }

    /**
     * Compares sizes with the same createSpecializedTypeReference call the measuring code uses
     * against the marker; inspectorInfo takes no part.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? SizeModifier ?: return false
        return InAppMessageResponseListener.createSpecializedTypeReference(width, otherModifier.width) &&
            InAppMessageResponseListener.createSpecializedTypeReference(height, otherModifier.height)
    }

    override fun hashCode(): Int {
        var result = InAppMessageResponseListener.createSpecializedTypeReference(width)
        result = 31 * result + InAppMessageResponseListener.createSpecializedTypeReference(height)
        return result
    }
}
