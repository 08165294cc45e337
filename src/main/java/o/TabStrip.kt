package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of tabs, as the camera screen's looks' controls use it (the members of a Material
 * TabLayout that they call): each tab's view shows its custom view or its text, and one tab is
 * selected.
 */
class TabStrip(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val tabs = ArrayList<Tab>()
    private var selected: Tab? = null
    val selectionListeners = ArrayList<TabSelectionListener>()

    fun newTab(): Tab = Tab(this)

    fun clearTabs() {
        tabs.clear()
        selected = null
        removeAllViews()
    }

    fun addTab(tab: Tab, setSelected: Boolean) {
        tabs += tab
        addView(tab.view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        if (setSelected) selectTab(tab, true)
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun selectTab(tab: Tab, notify: Boolean) {
        if (selected === tab) return
        selected = tab
        tabs.forEach { it.view.isSelected = it === tab }
        if (notify) selectionListeners.forEach { it.onTabSelected(tab) }
    }

    interface TabSelectionListener {
        fun onTabSelected(tab: Tab)
    }

    class Tab(strip: TabStrip) {
        var parent: TabStrip? = strip
        val view = TabView(strip.context, this)
        var text: CharSequence? = null
            private set
        var customView: View? = null
            set(value) {
                field = value
                view.update()
            }

        fun setText(text: CharSequence): Tab {
            this.text = text
            view.update()
            return this
        }
    }

    /** A tab's view: its custom view, else its text; a tap selects the tab. */
    class TabView(context: Context, private val tab: Tab) : FrameLayout(context) {
        private val label = TextView(context)

        init {
            setOnClickListener { tab.parent?.selectTab(tab, true) }
        }

        fun update() {
            removeAllViews()
            val custom = tab.customView
            if (custom != null) {
                (custom.parent as? FrameLayout)?.removeView(custom)
                custom.findViewById<TextView>(android.R.id.text1)?.text = tab.text
                addView(custom)
            } else {
                label.text = tab.text
                addView(label)
            }
        }
    }
}
