/*
 * Each final RecyclerView callback of ItemAdapter forwards unchanged to one abstract method, so a
 * subclass implements only itemCount, bindHolder and createHolder.
 */
package app

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView's adapter and view holder under the names that the app's lists use. */
object ItemList {
    abstract class ItemAdapter<VH : ItemHolder> : RecyclerView.Adapter<VH>() {
        abstract fun itemCount(): Int

        abstract fun bindHolder(holder: VH, position: Int)

        abstract fun createHolder(parent: ViewGroup, viewType: Int): VH

        final override fun getItemCount(): Int = itemCount()

        final override fun onBindViewHolder(holder: VH, position: Int) = bindHolder(holder, position)

        final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = createHolder(parent, viewType)
    }

    open class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * bindingAdapterPosition is read at call time, so it follows moves made after binding; it
         * is RecyclerView.NO_POSITION (-1) while the holder is unbound.
         */
        fun currentPosition(): Int = bindingAdapterPosition
    }
}
