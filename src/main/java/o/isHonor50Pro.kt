package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView, with its adapter and view holder, under the names that the first commit's lists use (o/TagAdapter.kt). */
open class isHonor50Pro @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    abstract class TypeReference<VH : MediaDescriptionCompat> : RecyclerView.Adapter<VH>() {
        /** Makes a row's holder. */
        abstract fun createSpecializedTypeReference(parent: ViewGroup, viewType: Int): VH

        /** Shows the row at [position] in [holder]. */
        abstract fun createSpecializedTypeReference(holder: VH, position: Int)

        /** The number of rows. */
        abstract fun getComponentType(): Int

        final override fun getItemCount(): Int = getComponentType()

        final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = createSpecializedTypeReference(parent, viewType)

        final override fun onBindViewHolder(holder: VH, position: Int) = createSpecializedTypeReference(holder, position)
    }

    open class MediaDescriptionCompat(view: View) : RecyclerView.ViewHolder(view) {
        /** The position of the row that the holder shows. */
        fun createSpecializedTypeReference(): Int = bindingAdapterPosition
    }
}
