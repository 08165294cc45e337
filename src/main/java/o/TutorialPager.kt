package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/** The tutorial's pager: a ViewPager2 under the names that the tutorial uses, holding one and handing on to it. */
class isOppoRenoF2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val pager = ViewPager2(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    /** The pager's page-change callbacks. */
    val getArrayClass = PageCallbacks()

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        pager.adapter = adapter
    }

    /** ViewPager2's page-change callback. */
    abstract class TypeReference : ViewPager2.OnPageChangeCallback()

    inner class PageCallbacks {
        val getComponentType = CallbackList()
    }

    inner class CallbackList {
        fun add(callback: TypeReference) = pager.registerOnPageChangeCallback(callback)

        fun remove(callback: TypeReference) = pager.unregisterOnPageChangeCallback(callback)
    }
}

/** FragmentStateAdapter under the names that the tutorial's adapter uses: its pages live in [activity]. */
abstract class isOppoReno4Pro5G(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    abstract fun getComponentType(): Int

    abstract fun createSpecializedTypeReference(i: Int): Fragment

    final override fun getItemCount(): Int = getComponentType()

    final override fun createFragment(position: Int): Fragment = createSpecializedTypeReference(position)
}
