/*
 * Turns a list of ChoiceItem entries into rows for ItemList, each with a title, a checkbox, an
 * info icon and a divider. createHolder inflates the row layout, ViewHolder looks up the four
 * views, and bindHolder fills them from the item at the holder's current position. Checkbox taps
 * go out through onClick as a row index unless the item is locked. The info icon opens an
 * AlertDialog showing the item's description, themed when themeResId is set and using the shared
 * typeface once shown.
 */
package app

import android.app.AlertDialog
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.calmezo.firstlight.R
import java.util.ArrayList

internal class ChoiceAdapter(
    private val context: Context,
    private val themeResId: Int?,
    private val typeface: Typeface?,
    private val layoutRes: Int?,
    private val items: ArrayList<ChoiceItem>,
    private val onClick: (index: Int) -> Unit
) : ItemList.ItemAdapter<ChoiceAdapter.ViewHolder>() {

    override fun itemCount(): Int {
        return items.size
    }

    override fun bindHolder(holder: ViewHolder, position: Int) {
        // The item is read through holder.currentPosition(), while the divider check below uses
        // the position argument.
        val item = items[holder.currentPosition()]
        holder.titleView.text = item.title
        typeface?.let {
            holder.titleView.typeface = it
        }

        holder.checkBox.apply {
            // Mandatory rows are always checked and disabled, and this branch sets no click
            // listener.
            if (item.mandatory) {
                isChecked = true
                isEnabled = false
            } else {
                isEnabled = true
                // A locked item shows as checked whatever its selected flag is.
                isChecked = item.locked || item.selected
                setOnClickListener {
                    // The checkbox has already toggled itself when this runs, so a locked box is
                    // set back to checked and onClick is not called.
                    if (items[holder.currentPosition()].locked) {
                        isChecked = true
                    } else {
                        // The adapter never changes item.selected itself; it only passes the index
                        // to onClick.
                        onClick(holder.currentPosition())
                    }
                }
            }
        }

        holder.iconView.apply {
            // The icon is shown only when there is description text for the dialog.
            if (item.description.isNotEmpty()) {
                visibility = View.VISIBLE
                setOnClickListener {
                    showDialog(item)
                }
            } else {
                visibility = View.GONE
            }
        }

        // Only the last row hides its divider, so with 3 items the row at position 2 has no
        // divider.
        if (position == items.size - 1) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A custom layoutRes must still contain the four view ids that ViewHolder looks up.
        val layout = layoutRes ?: R.layout.list_item_choice
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return ViewHolder(view)
    }

    private fun showDialog(item: ChoiceItem) {
        val message = item.description
        val alert = themeResId?.let {
            AlertDialog.Builder(context, it).create()
        } ?: AlertDialog.Builder(context).create()

        typeface?.let { face ->
            alert.setOnShowListener {
                setDialogTypeface(alert, face)
            }
        }

        alert.apply {
            setTitle(item.title)
            setMessage(message)
            // The positive button's listener does nothing, so pressing it only dismisses the
            // dialog.
            setButton(
                AlertDialog.BUTTON_POSITIVE,
                item.buttonText,
                { _, _ -> }
            )
            show()
        }
    }

    companion object {

        private fun setDialogTypeface(dialog: AlertDialog, typeface: Typeface) {
            // The title view id is looked up by name in the platform package, and getIdentifier
            // returns 0 when it is not found, so the title is changed only for a positive id.
            val titleId = dialog.context.resources.getIdentifier("alertTitle", "id", "android")
            if (titleId > 0) {
                dialog.findViewById<TextView>(titleId).typeface = typeface
            }
            dialog.findViewById<TextView>(android.R.id.message)?.typeface = typeface
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.typeface = typeface
        }
    }

    class ViewHolder(itemView: View) : ItemList.ItemHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.idTypeTextView)

        val iconView: ImageView = itemView.findViewById(R.id.idInfoButton)

        val checkBox: CheckBox = itemView.findViewById(R.id.idTypeCheckBox)

        val divider: View = itemView.findViewById(R.id.id1pxDivider)
    }
}
