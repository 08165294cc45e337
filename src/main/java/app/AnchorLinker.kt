/*
 * Subclasses choose a constraint target per LayoutState; linkTo defers all linking into the shared
 * tasks list instead of linking immediately.
 */
package app

public abstract class AnchorLinker(private val tasks: MutableList<(LayoutState) -> Unit>, private val priority: Int) : PurchasesResponseListener {
    public abstract fun targetFor(context: LayoutState): ConstraintTarget

    final override fun linkTo(skus: AnchorScope.Anchor, first: InAppMessageResponseListener, second: InAppMessageResponseListener) {
        // Each call appends one closure; it converts first and second to pixels for margin and
        // gone margin.
        tasks += { context ->
            val target = targetFor(context)
            val linked = AnchorLinks.table[priority][skus.index].link(target, skus.id) as ConstraintTarget
            val withMargin = linked.margin(linked.state.toPixels(first))
            withMargin.goneMargin(withMargin.state.toPixels(second))
        }

    }
}
