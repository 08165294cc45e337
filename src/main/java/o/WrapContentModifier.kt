/*
 * Measures content with relaxed constraints on one or both axes, sizes itself back inside the
 * incoming constraints, and places the content at the offset alignmentCallback computes. Vertical
 * frees only the height and Horizontal only the width. On a freed axis the lower bound becomes
 * zero and, with unbounded set, the upper bound becomes Int.MAX_VALUE; any other orientation value
 * frees both axes.
 */
package o

internal class WrapContentModifier(
    private val orientation: getContentPaddingBottom,
    unbounded: Boolean,
    private val alignmentCallback: parse<in PriceChangeConfirmationListener, in onPriceChangeConfirmationResult, onInAppMessageResponse>,
    private val align: Any,
    inspectorInfo: forString<in `PlaybackStateCompat$CustomAction`.equals, validate>
) : setCustomMetric(inspectorInfo), forceLoad {

    private val unbounded: Boolean = unbounded

    override fun getComponentType(
        scope: stopLoading,
        measurable: onContentChanged,
        constraints: Long
    ): onStopLoading {
        // Arguments run lower width, upper width, lower height, upper height. E.g. Vertical with
        // unbounded true keeps both width bounds and gives height 0..Int.MAX_VALUE.
        val wrappedConstraints = `TypeReference$SpecializedTypeReference`.TypeReference.getComponentType(
            if (orientation != getContentPaddingBottom.Vertical) 0
            else getInAppMessageCategoriesToShow.hashCode(constraints),
            if (orientation == getContentPaddingBottom.Vertical ||
                !unbounded
            ) {
                getInAppMessageCategoriesToShow.getRawType(constraints)
            } else {
                Int.MAX_VALUE
            },
            if (orientation == getContentPaddingBottom.Horizontal)
                getInAppMessageCategoriesToShow.equals(constraints) else 0,
            if (orientation == getContentPaddingBottom.Horizontal ||
                !unbounded
            ) {
                getInAppMessageCategoriesToShow.getType(constraints)
            } else {
                Int.MAX_VALUE
            }
        )
        val placeable = measurable.TypeReference(wrappedConstraints)
        // Wrapper width comes from the measured width and the incoming width bounds through
        // isSevenInchTablet.getComponentType, so it can differ from the content's width; that
        // difference is the space the alignment distributes.
        val wrapperWidth = isSevenInchTablet.getComponentType(
            placeable.TypeReference_3,
            getInAppMessageCategoriesToShow.hashCode(constraints),
            getInAppMessageCategoriesToShow.getRawType(constraints)
        )
        val wrapperHeight = isSevenInchTablet.getComponentType(
            placeable.containsTypeVariable_4,
            getInAppMessageCategoriesToShow.equals(constraints),
            getInAppMessageCategoriesToShow.getType(constraints)
        )

        // mask 4 lets the null argument take its default
        return stopLoading.containsTypeVariable(
            scope,
            wrapperWidth,
            wrapperHeight,
            null,
            object : AndroidUtilsLight(1),
                forString<AudioAttributesCompatParcelizer.containsTypeVariable, validate> {
                override fun invoke(placementScope: AudioAttributesCompatParcelizer.containsTypeVariable): validate {
                    // width difference in the high 32 bits, height difference in the low 32 bits
                    val position = alignmentCallback.createSpecializedTypeReference(
                        PriceChangeConfirmationListener.containsTypeVariable(
                            PriceChangeConfirmationListener.getComponentType(
                                ((wrapperHeight - placeable.containsTypeVariable_4).toLong() and 0xffffffffL) or
                                    ((wrapperWidth - placeable.TypeReference_3).toLong() shl 32)
                            )
                        ),
                        scope.getType()
                    ).TypeReference
                    // Places the content at the position taken from the callback's result, which
                    // was computed with scope.getType() as its second argument.
                    AudioAttributesCompatParcelizer.containsTypeVariable.getArrayClass(placeable, position, null)
                    return validate.createSpecializedTypeReference
                }
            },
            4,
            null
        )
    }

    /**
     * alignmentCallback is not compared, so modifiers with equal orientation, unbounded and align
     * are equal even with different callbacks.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? WrapContentModifier ?: return false
        return orientation == otherModifier.orientation &&
            unbounded == otherModifier.unbounded &&
            align == otherModifier.align
    }

    override fun hashCode(): Int {
        var result = orientation.hashCode()
        result = 31 * result + unbounded.hashCode()
        result = 31 * result + align.hashCode()
        return result
    }
}
