package app

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calmezo.firstlight.R

/**
 * The pictures' list: a grid of the pictures that the app took. A tap opens the picture in the
 * viewer; a long tap starts selecting, and then taps select.
 */
class ItemListFragment : Fragment() {
    var selectionMode = false
    val entries = ArrayList<Row>()
    var adapter: ItemAdapter? = null
    lateinit var recyclerView: RecyclerView
    /** The list's scroll state, kept while the view is gone. */
    var listState: Parcelable? = null
    private var emptyView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.item_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emptyView = view.findViewById(R.id.emptyView)
        recyclerView = view.findViewById<RecyclerView>(R.id.itemList).apply { layoutManager = GridLayoutManager(context, COLUMNS) }
        AppState.ready.observe(viewLifecycleOwner, Observer(ItemListFlagLambda(this)))
    }

    override fun onDestroyView() {
        listState = recyclerView.layoutManager?.onSaveInstanceState()
        emptyView = null
        super.onDestroyView()
    }

    fun showEmptyState() {
        emptyView?.visibility = View.VISIBLE
    }

    fun toggleSelection(position: Int) {
        entries[position].selected = !entries[position].selected
        adapter?.notifyItemChanged(position)
    }

    fun getItemHost(): ItemHost = ItemHost(this)

    /** A row of the list: a picture, and whether it is selected. */
    class Row(val item: Picture) {
        var selected = false
    }

    /** Opens the list's items: the picture viewer at the item, over the list. */
    class ItemHost(private val fragment: ItemListFragment) {
        fun getComponentType(position: Int) {
            fragment.parentFragmentManager.beginTransaction()
                .replace(fragment.id, PictureViewerFragment.newInstance(position))
                .addToBackStack(null)
                .commit()
        }
    }

    /** The rows' pictures, each a square of the grid, marked while selected. */
    class ItemAdapter(
        private val context: Context,
        private val rows: List<Row>,
        private val click: (Any?) -> Unit,
        private val select: (Any?) -> Unit,
    ) : ItemList.ItemAdapter<ItemList.ItemHolder>() {
        override fun itemCount(): Int = rows.size

        override fun createHolder(parent: ViewGroup, viewType: Int): ItemList.ItemHolder =
            ItemList.ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false))

        override fun bindHolder(holder: ItemList.ItemHolder, position: Int) {
            val row = rows[position]
            val image = holder.itemView as ImageView
            image.isSelected = row.selected
            Glide.with(image).load(PictureRepository.file(row.item)).centerCrop().into(image)
            image.setOnClickListener { click(holder.currentPosition()) }
            image.setOnLongClickListener { select(holder.currentPosition()); true }
        }
    }

    private companion object {
        const val COLUMNS = 3
    }
}
