package app

/**
 * Links the top, start and end to the parent and the bottom to the top of [anchorBelow],
 * then stretches both the width and the height to fit those constraints.
 */
internal class FillAboveConstraints
    (private var anchorBelow: LayoutScope.Reference):
    UnaryFunction<ConstraintScope, VoidResult>,
    LambdaBase(1) {


    override fun invoke(p1: ConstraintScope): VoidResult {
        buildReference(p1)
        return VoidResult.INSTANCE
    }

    private fun buildReference(textCreator: ConstraintScope) {
        val imageCreator = textCreator.start
        val timeCreator = textCreator.parent.start

        textCreator.top.linkTo(textCreator.parent.top)

        imageCreator.linkTo(timeCreator)
        textCreator.end.linkTo(textCreator.parent.end)
        textCreator.bottom.linkTo(anchorBelow.top)
        textCreator.tasks.add(
            ConstraintScope.WidthTask(
                textCreator,
                LayoutDimension.Companion.constrained() as LayoutDimension
            )
        )
        // Stretching the height fills the gap between the parent top and the top of anchorBelow,
        // so the block grows or shrinks with the space left above the anchor.
        textCreator.tasks.add(
            ConstraintScope.HeightTask(
                textCreator,
                LayoutDimension.Companion.constrained() as LayoutDimension
            )
        )
    }



    /**
     * Links start and end to the parent with a 30 margin and the bottom to the top of
     * [anchorBelow] with a 28 margin, then stretches the width to fit.
     */
    internal class InsetAboveConstraints
        (private var anchorBelow: LayoutScope.Reference)
        : UnaryFunction<ConstraintScope, VoidResult>,
        LambdaBase(1) {

        override fun invoke(p1: ConstraintScope): VoidResult {
            buildReference(p1)
            return VoidResult.INSTANCE
        }

        private fun buildReference(textCreator: ConstraintScope) {
            val imageCreator = textCreator.start
            val timeCreator = textCreator.parent.start

            // With 30 on each side and the width stretched, the width is the parent width minus
            // 60; a 360-wide parent gives 300.
            imageCreator.linkTo(timeCreator, Spacing(30f))
            textCreator.end.linkTo(textCreator.parent.end, Spacing(30f))

            // No top link is made here, so the height is not stretched and the block sits 28 above
            // the anchor.
            textCreator.bottom.linkTo(anchorBelow.top, Spacing(28f))

            textCreator.tasks.add(
                ConstraintScope.WidthTask(
                    textCreator,
                    LayoutDimension.Companion.constrained() as LayoutDimension
                )
            )
        }
    }
}
