/*
 * Shows a list of tag strings, one inflated badge_tag view per entry, and reports taps back to the
 * owner. Clicks on an entry's container or delete icon re-read the holder's index, check it
 * against dataSet, and pass this adapter and the tag to onTagSelected or onTagDeleted.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calmezo.firstlight.R

/**
 * The adapter never changes dataSet itself; both callbacks receive the adapter so the caller can
 * act on it.
 */
internal class TagAdapter(
    private val dataSet: ArrayList<String>,
    private val onTagSelected: (TagAdapter, String) -> Unit,
    private val onTagDeleted: (TagAdapter, String) -> Unit,
) : isHonor50Pro.TypeReference<TagAdapter.TagViewHolder>() {
    class TagViewHolder(layout: View) : isHonor50Pro.MediaDescriptionCompat(layout) {
        val tagContainer: ContainerView = layout.findViewById(R.id.tag_container)
        val tagText: TextView = layout.findViewById(R.id.tag_text)
        val deleteIcon: ImageView = layout.findViewById(R.id.delete_icon)
    }

    override fun createSpecializedTypeReference(parent: ViewGroup, viewType: Int): TagViewHolder =
        parent.createViewHolder()

    override fun createSpecializedTypeReference(holder: TagViewHolder, position: Int) {
        holder.bind()
    }

    private fun ViewGroup.createViewHolder(): TagViewHolder {
        // Passing false leaves attaching the view to the caller.
        val view = LayoutInflater.from(context).inflate(R.layout.badge_tag, this, false)
        return TagViewHolder(view)
    }

    private fun TagViewHolder.bind() {
        tagText.text = dataSet.get(this.createSpecializedTypeReference())
        // Each bind replaces the earlier listeners, which look up the index only when clicked.
        tagContainer.setOnClickListener { selectTag() }
        deleteIcon.setOnClickListener { deleteTag() }
    }

    override fun getComponentType(): Int = dataSet.size

    private fun TagViewHolder.selectTag() {
        notifySelected()
    }

    private fun TagViewHolder.deleteTag() {
        notifyDeleted()
    }

    private fun TagViewHolder.notifySelected() {
        val position = this.createSpecializedTypeReference()
        val itemCount = this@TagAdapter.dataSet.size
        // Out-of-range indexes, such as -1 or 3 in a three-tag list, are ignored, and no callback
        // runs.
        if (position in 0 until itemCount) {
            val item = this@TagAdapter.dataSet[position]
            this@TagAdapter.onTagSelected.invoke(this@TagAdapter, item)
        }
    }

    private fun TagViewHolder.notifyDeleted() {
        val position = this.createSpecializedTypeReference()
        val itemCount = this@TagAdapter.dataSet.size
        if (position in 0 until itemCount) {
            val item = this@TagAdapter.dataSet[position]
            this@TagAdapter.onTagDeleted.invoke(this@TagAdapter, item)
        }
    }
}
