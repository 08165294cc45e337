package app

/** Toggles the item's selection while selection mode is on, otherwise opens the item. */
internal class ItemClickLambda(private val fragment: ItemListFragment) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Any Number is accepted and truncated to Int; null or a non-number throws.
        onItemClick((p1 as Number).toInt())
    }

    private fun onItemClick(position: Int) {
        if (!this.fragment.selectionMode) {
            this.fragment.getItemHost().getComponentType(position)
        } else {
            this.fragment.toggleSelection(position)
        }
    }
}
