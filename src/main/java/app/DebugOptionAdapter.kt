/*
 * Shows debug options in a list by placing each option's title in the title TextView of a row
 * layout.
 */
package app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.calmezo.firstlight.R

class DebugOptionAdapter(
    context: Context,
    items: List<DebugOption>,
) : ArrayAdapter<DebugOption>(
    context,
    // Row layout resource
    2131558574,
    R.id.title,
    items,
) {
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // Reuses the recycled row the list passes in, or inflates a new row without attaching it
        // to the parent.
        val view = convertView ?: LayoutInflater.from(context).inflate(
            2131558574,
            parent,
            false,
        )
        // When there is no item at this position, the row is returned without binding a title.
        val item = getItem(position) ?: return view

        view.findViewById<TextView>(
            R.id.title,
        ).text = item.title

        return view
    }
}
