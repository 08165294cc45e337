package app

/** Turns selection mode on if needed and toggles the item's selection. */
internal class ItemSelectLambda(private val fragment: ItemListFragment) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        onItemSelect((p1 as Number).toInt())
    }

    private fun onItemSelect(position: Int) {
        // Selection mode is turned on before toggling, so later clicks toggle rows instead of
        // opening them.
        if (!this.fragment.selectionMode) {
            this.fragment.selectionMode = true
        }
        this.fragment.toggleSelection(position)
    }
}
