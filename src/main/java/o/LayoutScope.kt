/*
 * Collects deferred sizing actions for one id. setWidth and setHeight only append lambdas to
 * tasks. The Scope's constraints entry for this id is written later, when a caller runs each
 * lambda with a Scope receiver. The anchors are given the same tasks list, so actions added
 * through them go into that one shared queue.
 */
package o

class LayoutScope(internal val id: Any) {

    val tasks: MutableList<Scope.() -> Unit> = mutableListOf()

    val ref = LayoutReference.ConstraintLayoutRef(LayoutIds.PARENT)
    /**
     * Every horizontal and vertical anchor shares this scope's id and tasks, so they differ only
     * by index.
     */
    val startAnchor: HorizontalAnchor = HorizontalAnchorImpl(id, -2, tasks)
    private val leftAnchor: HorizontalAnchor = HorizontalAnchorImpl(id, 0, tasks)
    val centerAnchor: HorizontalAnchor = HorizontalAnchorImpl(id, -1, tasks)
    private val rightAnchor: HorizontalAnchor = HorizontalAnchorImpl(id, 1, tasks)
    val topAnchor: VerticalAnchor = VerticalAnchorImpl(id, 0, tasks)
    val bottomAnchor: VerticalAnchor = VerticalAnchorImpl(id, 1, tasks)

    private val baseline = BaselineAnchorable.BaselineAnchorImpl(
        id, tasks
    )

    init {
        Dimension.wrapContent
        Dimension.wrapContent
        Visibility.Visible
        Dp(0f)
        Dp(0f)
        Dp(0f)
    }

    fun setWidth(dimension: Dimension) {
        // The cast and conversion run only when the task is run, so a Dimension that is not a
        // DimensionDescription throws then, not here.
        tasks.add { constraints(this@LayoutScope.id).width = (dimension as DimensionDescription).toSolverDimension(this) }
    }

    fun setHeight(dimension: Dimension) {
        tasks.add { constraints(this@LayoutScope.id).height = (dimension as DimensionDescription).toSolverDimension(this) }
    }
}
