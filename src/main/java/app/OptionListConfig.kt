/*
 * Holds settings for an option list: layout resource IDs, the items, a selected index, text and
 * typeface. Its Holder inflates a layout with no parent, checks that each required child exists,
 * and keeps the root plus the background, both stubs and footer; a missing child stops binding
 * with a NullPointerException naming the resource.
 */
package app

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.coordinatorlayout.widget.CoordinatorLayout

public class OptionListConfig {
    @JvmField
    var itemLayoutResId: Int = 2131558553

    @JvmField
    var layoutResId: Int = 2131558551

    @JvmField
    var items: ArrayList<OptionItem> = ArrayList<OptionItem>()

    /**
     * Starts at -1, which is not a valid index into items.
     */
    @JvmField
    var selectedIndex: Int = -1

    @JvmField
    var text: String = ""

    @JvmField
    var typeface: Typeface? = null

    public class Holder private constructor(
        private val rootView: RootLayout,
        @JvmField public var background: PanelView,
        @JvmField public var stubTop: ViewStub,
        @JvmField public var stubBottom: ViewStub,
        @JvmField public var footer: PanelView,
    ) : CommonInterface {
        public val root: RootLayout
            get() = rootView

        public companion object {
            @JvmStatic
            public fun from(inflater: LayoutInflater): Holder = inflate(inflater, null)

            private fun inflate(inflater: LayoutInflater, root: ViewGroup?): Holder {
                val view = inflater.inflate(2131558428, root,
                        false)

                return bind(view)
            }

            // Looks up a required child view; a missing one fails with its resource name.
            private inline fun <reified T : View> View.requiredView(id: Int): T {
                val view: View? = ViewLookup.Default.findChildView(this, id)
                if (view !== null) {
                    // T is reified, so this cast is checked and throws ClassCastException if the
                    // view has another type.
                    return view as T
                }
                // The resource name is resolved only on this failure path, for the message.
                val name = resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: ".plus(name))
            }

            private fun bind(rootView: View): Holder {
                val background = rootView.requiredView<PanelView>(2131361897)

                val stubTop = rootView.requiredView<ViewStub>(2131362185)

                // Throws ClassCastException if the inflated root is not a RootLayout; checked
                // after the two children above.
                val root = rootView as RootLayout

                // These layouts are only checked for presence.
                val autofillCard = rootView.requiredView<CoordinatorLayout>(2131362187)

                val automatic = rootView.requiredView<CoordinatorLayout>(2131362188)

                val disableCard = rootView.requiredView<CoordinatorLayout>(2131362190)

                val abselect = rootView.requiredView<CoordinatorLayout>(2131362335)

                val stubBottom = rootView.requiredView<ViewStub>(2131362425)

                val footer = rootView.requiredView<PanelView>(2131362442)

                // The four presence-checked layouts are not kept in the Holder.
                return Holder(root, background, stubTop, stubBottom, footer)
            }
        }
    }
}
