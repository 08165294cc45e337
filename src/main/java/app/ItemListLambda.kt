/*
 * Refills the fragment's shared entries list with one Row per observed picture, then builds a new
 * ItemAdapter wired to the click and select handlers and attaches it. Saved list state is
 * reapplied afterwards, and an empty list shows the empty state.
 */
package app

import android.content.Context

/** Rebuilds the fragment's rows and adapter from the observed items. */
internal class ItemListLambda(private val fragment: ItemListFragment) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        onItemsChanged(p1 as List<Picture>?)
    }

    private fun onItemsChanged(items: List<Picture>?) {
        if (items != null) {
            // Clearing first stops rows piling up across repeated emissions.
            this.fragment.entries.clear()
            for (item: Picture in items) {
                this.fragment.entries.add(ItemListFragment.Row(item))
            }
            val context: Context = this.fragment.requireContext()
            this.fragment.adapter = ItemListFragment.ItemAdapter(
                    context,
                    this.fragment.entries,
                    ItemClickLambda(this.fragment),
                    ItemSelectLambda(this.fragment))
            this.fragment.recyclerView.adapter = this.fragment.adapter
            // Runs after the adapter is set so the saved state applies to the new rows; skipped
            // when there is no layout manager.
            this.fragment.recyclerView.layoutManager?.onRestoreInstanceState(this.fragment.listState)
            if (items.isEmpty()) {
                this.fragment.showEmptyState()
            }
        }
    }
}
