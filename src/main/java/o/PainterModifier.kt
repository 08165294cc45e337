/*
 * Measures and draws a painter. Measuring either builds new constraints straight from the incoming
 * ones, or fits the painter's intrinsic size into the constraint box through contentScale. It then
 * measures the child and places it at 0, 0. Drawing scales the intrinsic size, or the drawScope
 * size where a dimension is missing, through contentScale, aligns it, shifts the canvas, paints,
 * shifts back and then calls drawScope.createSpecializedTypeReference(). Sizes travel as Longs
 * holding two packed 32-bit values.
 */
package o

import kotlin.math.roundToInt

private class PainterModifier (
    private val painter: onFragmentDestroyed,
    private val sizeToIntrinsics: Boolean,
    private val alignment: getSharedElementTargetNames,
    private val contentScale: setUpdateThrottle,
    private val alpha: Float,
    private val colorFilter: setAllowReturnTransitionOverlap?,
    block: forString<in `PlaybackStateCompat$CustomAction`.equals, validate>,
) : setCustomMetric(block), forceLoad, onContextItemSelected {

    private val hasFixedWidthOrHeight: Boolean
    get() =  sizeToIntrinsics && painter.TypeReference() != performViewCreated.containsTypeVariable()

    override fun getComponentType(measureScope: stopLoading,
                                  measurable: onContentChanged,
                                  constraints: Long
    ): onStopLoading {
        val hasFixedWidth = getInAppMessageCategoriesToShow.containsTypeVariable(constraints) &&
                getInAppMessageCategoriesToShow.TypeReference(constraints)
        val hasFixedHeight = getInAppMessageCategoriesToShow.toString(constraints) &&
                getInAppMessageCategoriesToShow.getComponentType(constraints)

        val newConstraint: Long
        // && binds before ||, so a fixed height alone takes this branch even when
        // hasFixedWidthOrHeight is true. A fixed width takes it only when hasFixedWidthOrHeight is
        // false.
        if (!hasFixedWidthOrHeight && (hasFixedWidth) || (hasFixedHeight)) {
            newConstraint = getInAppMessageCategoriesToShow.getArrayClass(
                constraints,
                getInAppMessageCategoriesToShow.getRawType(constraints),
                0,
                getInAppMessageCategoriesToShow.getType(constraints),
                0,
                10
                )
        } else {
            // Scale the width and height appropriately based on the given constraints
            // and the content scale
            val intrinsicSize = painter.TypeReference()
            // A dimension the painter lacks falls back to a constraint value: hashCode for the
            // width and equals for the height. This keeps infinite or NaN sizes out of the box.
            val intrinsicWidth: Int =
                    if (intrinsicSize.hasIntrinsicWidth) performViewCreated.containsTypeVariable(intrinsicSize).roundToInt()
            else getInAppMessageCategoriesToShow.hashCode(constraints)
            val intrinsicHeight: Int =
                    if (intrinsicSize.hasIntrinsicHeight) performViewCreated.createSpecializedTypeReference(intrinsicSize).roundToInt()
                    else getInAppMessageCategoriesToShow.equals(constraints)

            val boxWidth: Int = isSevenInchTablet.getComponentType(
                    intrinsicWidth,
                    getInAppMessageCategoriesToShow.hashCode(constraints),
                    getInAppMessageCategoriesToShow.getRawType(constraints)
                    )

            val boxHeight: Int = isSevenInchTablet.getComponentType(
                    intrinsicHeight,
                    getInAppMessageCategoriesToShow.equals(constraints),
                    getInAppMessageCategoriesToShow.getType(constraints)
            )
            // The width bits go in the high 32 bits and the height bits in the low 32. The mask
            // stops a height whose sign bit is set from filling the width half with ones after
            // sign extension.
            val boxSize = performViewCreated.getArrayClass(
                    (boxWidth.toFloat().toBits().toLong() shl 32) or (boxHeight.toFloat().toBits().toLong() and 0xffffffffL)
            )

            // contentScale is consulted only with hasFixedWidthOrHeight; otherwise the box size is
            // used as it is.
            val scaledSize =
                    if (hasFixedWidthOrHeight) {
                        val intrinsicSize = painter.TypeReference()
                        val srcWidth =
                            if (intrinsicSize.hasIntrinsicWidth) performViewCreated.containsTypeVariable(painter.TypeReference())
                            else performViewCreated.containsTypeVariable(boxSize)
                        val srcHeight =
                            if (intrinsicSize.hasIntrinsicHeight) performViewCreated.createSpecializedTypeReference(painter.TypeReference())
                            else performViewCreated.createSpecializedTypeReference(boxSize)

                        val intrinsicScale = performViewCreated.getArrayClass(
                                (srcWidth.toBits().toLong() shl 32) or (srcHeight.toBits().toLong() and 0xffffffffL)
                        )
                        // A box with zero width or height skips contentScale and yields
                        // performViewCreated.TypeReference(), so scaling into an empty box is
                        // never attempted.
                        if (performViewCreated.containsTypeVariable(boxSize) != 0f && performViewCreated.createSpecializedTypeReference(boxSize) != 0f) {
                            `TypeReference$SpecializedTypeReference`.TypeReference.TypeReference(
                                    intrinsicScale,
                                    contentScale.getComponentType(intrinsicScale, boxSize)
                            )
                        } else {
                            performViewCreated.TypeReference()
                        }
                    } else {
                        boxSize
                    }

            // The scaled width and height are rounded to whole numbers. Each then goes through
            // isSevenInchTablet.getComponentType with the same constraint pair used for that axis
            // of the box.
            newConstraint = getInAppMessageCategoriesToShow.getArrayClass(
                    constraints,
                    isSevenInchTablet.getComponentType(performViewCreated.containsTypeVariable(scaledSize).roundToInt(), getInAppMessageCategoriesToShow.hashCode(constraints), getInAppMessageCategoriesToShow.getRawType(constraints)),
                    0,
                    isSevenInchTablet.getComponentType(performViewCreated.createSpecializedTypeReference(scaledSize).roundToInt(), getInAppMessageCategoriesToShow.equals(constraints), getInAppMessageCategoriesToShow.getType(constraints)),
                    0,
                    10
            )
        }

        // The placeable's two dimension fields size the layout result, and the placement block
        // puts the placeable at offset 0, 0.
        val placeable = measurable.TypeReference(newConstraint)
        return stopLoading.containsTypeVariable(
                measureScope,
                placeable.TypeReference_3,
                placeable.containsTypeVariable_4,
                null,
                object : AndroidUtilsLight(1), forString<AudioAttributesCompatParcelizer.containsTypeVariable, validate> {
                    override fun invoke(placementScope: AudioAttributesCompatParcelizer.containsTypeVariable): validate {
                        AudioAttributesCompatParcelizer.containsTypeVariable.TypeReference(placementScope, placeable, 0, 0, null)
                        return validate.createSpecializedTypeReference
                    }
                },
                4,
                null
        )
    }

    override fun createSpecializedTypeReference(drawScope: setOnApplyWindowInsetsListener) {
        val intrinsicSize = painter.TypeReference()
        // As in measuring, a dimension the painter lacks is taken from the Long that
        // drawScope.equals() returns.
        val srcWidth =
            if (intrinsicSize.hasIntrinsicWidth) performViewCreated.containsTypeVariable(intrinsicSize)
            else performViewCreated.containsTypeVariable(drawScope.equals())
        val srcHeight =
            if (intrinsicSize.hasIntrinsicHeight) performViewCreated.createSpecializedTypeReference(intrinsicSize)
            else performViewCreated.createSpecializedTypeReference(drawScope.equals())
        val srcSize = performViewCreated.getArrayClass(
                (srcWidth.toBits().toLong() shl 32) or (srcHeight.toBits().toLong() and 0xffffffffL)
        )

        val scaledSize = if (performViewCreated.containsTypeVariable(drawScope.equals()) != 0f &&
                performViewCreated.createSpecializedTypeReference(drawScope.equals()) != 0f) {
            `TypeReference$SpecializedTypeReference`.TypeReference.TypeReference(
                    srcSize,
                    contentScale.getComponentType(srcSize, drawScope.equals())
            )
        } else {
            performViewCreated.TypeReference()
        }
        // Both Longs pack rounded ints, scaled size first and drawScope size second. The returned
        // offset is then split into dx and dy.
        val alignedPosition = this.alignment.createSpecializedTypeReference(
            PriceChangeConfirmationListener.getComponentType(
                    (performViewCreated.containsTypeVariable(scaledSize).roundToInt().toLong() shl 32) or
                            (performViewCreated.createSpecializedTypeReference(scaledSize).roundToInt().toLong() and 0xffffffffL)
            ),
            PriceChangeConfirmationListener.getComponentType(
                    (performViewCreated.containsTypeVariable(drawScope.equals()).roundToInt().toLong() shl 32) or
                            (performViewCreated.createSpecializedTypeReference(drawScope.equals()).roundToInt().toLong() and 0xffffffffL)
            ),
            drawScope.containsTypeVariable()
        )
        val dx = onInAppMessageResponse.createSpecializedTypeReference(alignedPosition)
        val dy = onInAppMessageResponse.toString(alignedPosition)
        // This cast throws ClassCastException if drawScope is not a setLayoutTransition.
        val scope = drawScope as setLayoutTransition
        // The translation by dx, dy and the matching one by -dx, -dy must surround the painter
        // call. This way the painter draws at the aligned offset and the later call sees the
        // original origin.
        scope.getArrayClass().containsTypeVariable().containsTypeVariable(dx, dy)
        painter.containsTypeVariable(scope, scaledSize, alpha, colorFilter)
        scope.getArrayClass().containsTypeVariable().containsTypeVariable(-dx, -dy)
        drawScope.createSpecializedTypeReference()
    }

    /**
     * A width counts only when the two-argument check against
     * performViewCreated.containsTypeVariable() fails and the width read is finite and not NaN.
     * hasIntrinsicHeight applies the same tests to the height.
     */
    private val Long.hasIntrinsicWidth: Boolean
        get() = performViewCreated.createSpecializedTypeReference(this, performViewCreated.containsTypeVariable()).not() &&
                performViewCreated.containsTypeVariable(this).isInfinite().not() &&
                performViewCreated.containsTypeVariable(this).isNaN().not()

    private val Long.hasIntrinsicHeight: Boolean
        get() = performViewCreated.createSpecializedTypeReference(this, performViewCreated.containsTypeVariable()).not() &&
                performViewCreated.createSpecializedTypeReference(this).isInfinite().not() &&
                performViewCreated.createSpecializedTypeReference(this).isNaN().not()

    /**
     * Combines the same six fields that equals compares, using the multiplier 31, so equal
     * modifiers hash alike. block takes no part in either method.
     */
    override fun hashCode(): Int {
        var result = painter.hashCode()
        result = 31 * result + sizeToIntrinsics.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + (colorFilter?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PainterModifier) return false

        return painter == other.painter &&
                sizeToIntrinsics == other.sizeToIntrinsics &&
                alignment == other.alignment &&
                contentScale == other.contentScale &&
                alpha == other.alpha &&
                colorFilter == other.colorFilter
    }

    override fun toString(): String {
        return "PainterModifier(" +
                "painter=$painter, " +
                "sizeToIntrinsics=$sizeToIntrinsics, " +
                "alignment=$alignment, " +
                "alpha=$alpha, " +
                "colorFilter=$colorFilter)"
    }
}
