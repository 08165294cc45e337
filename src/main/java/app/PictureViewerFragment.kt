package app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calmezo.firstlight.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.TagAdapter

/**
 * The picture viewer: the pictures that the app took, one a page (the next and the one before are
 * a swipe away), opened at the picture that the list's tap chose; under it the tags of the picture
 * shown (a badge's cross takes the tag off) and the field that adds one.
 */
class PictureViewerFragment : Fragment() {
    private var pictures: List<Picture> = emptyList()
    private var pager: ViewPager2? = null
    private var emptyView: View? = null
    /** The page to show once the pictures come, then none. */
    private var startPosition = -1
    private val tagNames = ArrayList<String>()
    /** The tags' changes, one at a time, in the order they are made. */
    private val tagWork = Dispatchers.IO.limitedParallelism(1)
    private val tagAdapter = TagAdapter(tagNames, { _, _ -> }, { _, name -> changeTags { PictureRepository.removeTag(it, name) } })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.picture_viewer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startPosition = requireArguments().getInt(POSITION_KEY)
        emptyView = view.findViewById(R.id.emptyView)
        pager = view.findViewById<ViewPager2>(R.id.picturePager).apply {
            adapter = Pages()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = changeTags {}
            })
        }
        view.findViewById<RecyclerView>(R.id.tagList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = tagAdapter
        }
        view.findViewById<EditText>(R.id.tagInput).setOnEditorActionListener { input, _, _ ->
            val name = input.text.toString().trim()
            input.text = null
            if (name.isNotEmpty()) changeTags { PictureRepository.addTag(it, name) }
            true
        }
        AppState.ready.observe(viewLifecycleOwner, Observer(BooleanLambda(this)))
    }

    override fun onDestroyView() {
        pager = null
        emptyView = null
        super.onDestroyView()
    }

    /** The picture on the page shown, if any. */
    fun currentPicture(): Picture? = pager?.currentItem?.let { pictures.getOrNull(it) }

    /** Makes [change] to the tags of the picture shown, off the main thread, then shows its tags. */
    private fun changeTags(change: (Picture) -> Unit) {
        val picture = currentPicture() ?: return
        viewLifecycleOwner.lifecycleScope.launch(tagWork + PictureViewerExceptionHandler(CoroutineExceptionHandler)) {
            change(picture)
            val names = PictureRepository.tags(picture)
            withContext(Dispatchers.Main) {
                if (currentPicture()?.id == picture.id) {
                    tagNames.clear()
                    tagNames.addAll(names)
                    tagAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    fun handleEmptyPictureList() {
        emptyView?.visibility = View.VISIBLE
    }

    fun updatePictureList(list: List<Picture>) {
        pictures = list
    }

    private inner class Pages : FragmentStateAdapter(this) {
        override fun getItemCount(): Int = pictures.size

        override fun createFragment(position: Int): Fragment = ImageScreen.newInstance(PictureRepository.file(pictures[position]))

        override fun getItemId(position: Int): Long = pictures[position].id.toLong()

        override fun containsItem(itemId: Long): Boolean = pictures.any { it.id.toLong() == itemId }
    }

    companion object {
        private const val POSITION_KEY = "position"

        fun newInstance(position: Int): PictureViewerFragment = PictureViewerFragment().apply { arguments = bundleOf(POSITION_KEY to position) }

        /** The pages follow the pictures held; the first list turns to the page that the viewer opened at. */
        @JvmStatic
        fun refreshPictures(fragment: PictureViewerFragment) {
            val pager = fragment.pager ?: return
            pager.adapter?.notifyDataSetChanged()
            if (fragment.startPosition >= 0 && fragment.pictures.isNotEmpty()) {
                pager.setCurrentItem(fragment.startPosition, false)
                fragment.startPosition = -1
            }
        }
    }
}
