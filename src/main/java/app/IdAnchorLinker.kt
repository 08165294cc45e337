/*
 * Resolves the link target by looking up the stored condition through LayoutState.reference.
 */
package app

internal class IdAnchorLinker(
    private val condition: Any,
    priority: Int, tasks: MutableList<(LayoutState) -> Unit>) : AnchorLinker(tasks, priority) {
    override fun targetFor(context: LayoutState): ConstraintTarget = context.reference(condition)
}
