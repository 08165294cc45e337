package app

/** When the flag turns true, starts observing the items for the fragment's view lifecycle. */
internal class ItemListFlagLambda(private val fragment: ItemListFragment) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        onFlagChanged(p1 as Boolean?)
    }

    private fun onFlagChanged(flag: Boolean?) {
        // Null and false are both ignored; only true starts observing the items.
        if (flag == true) {
            val items = PictureRepository.pictures()
            val viewLifecycleOwner = this.fragment.viewLifecycleOwner
            val onItems: (Any?) -> Unit = ItemListLambda(this.fragment)
            // The observer is tied to the fragment's view lifecycle owner, not to the fragment
            // itself.
            items.observe(viewLifecycleOwner, onItems)
        }
    }
}
