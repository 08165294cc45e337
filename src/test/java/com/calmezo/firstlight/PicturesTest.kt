/*
 * Robolectric tests that drive the started app from the camera screen through capture, the
 * pictures' list, the viewer's pager and its tags. shoot loads a solid-colour JPEG into
 * Host.CaptureSession, fires ImageCapture.capture and waits until the capture state holds a new
 * object. Every later check polls through Host.runUntil, because fragment transactions, list
 * layout and database work finish on later turns of the looper. Each test starts on the camera
 * screen before it shoots or opens the list, and stop ends the activity and the server after every
 * test.
 */
package com.calmezo.firstlight

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ImageScreen
import app.ItemListFragment
import app.Picture
import app.PictureRepository
import app.PictureViewerFragment
import com.calmezo.firstlight.features.ImageCapture
import java.io.ByteArrayOutputStream
import kotlin.concurrent.thread
import o.CardStackView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import stubs.MakerServer

/** The pictures after capture: their list, the viewer and the pictures' tags, on the running program. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PicturesTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own started server,
     * which stop shuts down.
     */
    private val server = MakerServer().start()

    /**
     * Host's callback sets this to the started activity's controller. It stays null if the start
     * never reached the callback, which the ?. calls in stop allow for.
     */
    private var started: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        // This steps down the lifecycle in order from resumed: pause, then stop, then destroy.
        started?.pause()?.stop()?.destroy()
        server.stop()
    }

    /** The camera screen of a user who went through onboarding before. */
    private fun startOnCameraScreen(): MainActivity = Host.startOnCameraScreen(server.baseUrl, { started = it })

    /** The shutter takes a picture of a frame in [color]. */
    private fun shoot(color: Int) {
        // The frame is one flat colour, so JPEG at quality 90 only shifts each channel slightly,
        // within assertColor's tolerance.
        val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        Host.CaptureSession.picture = ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // Completion is detected by identity: any new value object counts, even one equal to the
        // old one.
        val before = ImageCapture.imageCaptureData().value
        ImageCapture.capture()
        Host.runUntil { ImageCapture.imageCaptureData().value !== before }
    }

    /** Opens the pictures' list over the screen shown, as its opener would. */
    private fun openList(activity: MainActivity): ItemListFragment {
        val list = ItemListFragment()
        // The list goes into content_fragment, where viewer() and the selection test look for the
        // current screen. The back stack entry returns to the camera screen.
        activity.supportFragmentManager.beginTransaction().replace(R.id.content_fragment, list).addToBackStack(null).commit()
        // commit only schedules the transaction. Waiting until the fragment is resumed makes sure
        // its recyclerView exists.
        Host.runUntil { list.isResumed }
        return list
    }

    private fun rows(list: ItemListFragment, count: Int): RecyclerView {
        // This counts laid-out child views, not adapter items, so the count only matches while
        // every row fits on screen.
        Host.runUntil { list.recyclerView.childCount == count }
        return list.recyclerView
    }

    private fun viewer(activity: MainActivity): PictureViewerFragment {
        // A tapped row opens the viewer in a later transaction, so this polls until the viewer
        // replaces the list.
        Host.runUntil { activity.supportFragmentManager.findFragmentById(R.id.content_fragment) is PictureViewerFragment }
        return activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as PictureViewerFragment
    }

    /** The colour in the middle of the picture that the viewer's page shows, once it shows one. */
    private fun shownColor(viewer: PictureViewerFragment): Int {
        val pager = viewer.requireView().findViewById<ViewPager2>(R.id.picturePager)
        var bitmap: Bitmap? = null
        Host.runUntil {
            // FragmentStateAdapter tags each page "f" plus its item id, so this lookup relies on
            // the adapter using picture ids as item ids.
            val page = viewer.currentPicture()?.let { viewer.childFragmentManager.findFragmentByTag("f${it.id}") } as ImageScreen?
            bitmap = (page?.binding?.imageView?.drawable as BitmapDrawable?)?.bitmap
            // The wait also requires an idle pager, so that after setCurrentItem the bitmap read
            // belongs to the settled page.
            bitmap != null && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE
        }
        // For an unscaled 64×48 frame, this reads the pixel at (32, 24).
        return bitmap!!.getPixel(bitmap!!.width / 2, bitmap!!.height / 2)
    }

    private fun assertColor(expected: Int, actual: Int) {
        for (channel in listOf(Color::red, Color::green, Color::blue)) {
            // Each of red, green and blue must lie within 15 of the expected value. For example,
            // 0xFFFE0000 against Color.RED differs by 1 in red and passes.
            assertTrue("${Integer.toHexString(actual)} is not ${Integer.toHexString(expected)}", Math.abs(channel(expected) - channel(actual)) < 16)
        }
    }

    @Test
    fun thePicturesTakenAreListedAndATapShowsThatOneInTheViewerWhoseNextAndPreviousFollowTheList() {
        val activity = startOnCameraScreen()
        shoot(Color.RED)
        shoot(Color.BLUE)
        shoot(Color.GREEN)

        val rows = rows(openList(activity), 3)
        // Child 1 is the second adapter position only because the list is shown from its top. It
        // is the blue picture, the second one shot.
        rows.getChildAt(1).performClick()

        val viewer = viewer(activity)
        assertColor(Color.BLUE, shownColor(viewer))
        val pager = viewer.requireView().findViewById<ViewPager2>(R.id.picturePager)
        // Pages follow the list's order: page 2 is the third shot (green) and page 0 is the first
        // (red).
        pager.setCurrentItem(2, false)
        assertColor(Color.GREEN, shownColor(viewer))
        pager.setCurrentItem(1, false)
        pager.setCurrentItem(0, false)
        assertColor(Color.RED, shownColor(viewer))
    }

    @Test
    fun aLongTapStartsSelectingAndThenATapSelectsInsteadOfOpening() {
        val activity = startOnCameraScreen()
        shoot(Color.RED)
        shoot(Color.BLUE)
        val list = openList(activity)
        val rows = rows(list, 2)

        fun row(position: Int): View {
            // Selection changes rebind rows, so view holders are fetched only after animations and
            // pending updates settle.
            Host.runUntil { !rows.isAnimating && !rows.hasPendingAdapterUpdates() }
            return rows.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // Trace: the long tap selects row 0 and starts selecting. The tap on row 1 selects it, and
        // the tap on row 0 unselects it again, giving [false, true].
        row(0).performLongClick()
        row(1).performClick()
        row(0).performClick()

        assertEquals(listOf(false, true), list.entries.map { it.selected })
        assertEquals(listOf(false, true), listOf(row(0).isSelected, row(1).isSelected))
        // No tap opened the viewer while selecting, so the list is still the content screen.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_fragment) is ItemListFragment)
    }

    @Test
    fun withoutPicturesTheListSaysSo() {
        val activity = startOnCameraScreen()
        val list = openList(activity)

        // The empty view appears only after the adapter's data arrives, hence the wait.
        Host.runUntil { list.requireView().findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(0, list.recyclerView.adapter!!.itemCount)
    }

    /** The names of the tags that the viewer shows under the picture. */
    private fun shownTags(viewer: PictureViewerFragment): List<String> {
        val list = viewer.requireView().findViewById<RecyclerView>(R.id.tagList)
        // This reads only attached rows, which holds all tags while they fit the list.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tag_text).text.toString() }
    }

    /** What the database holds of [picture]'s tags (read off the main thread, as the app does). */
    private fun storedTags(picture: Picture): List<String> {
        var tags: List<String> = emptyList()
        // join blocks until the read ends, and the thread's write to tags happens before join
        // returns.
        thread { tags = PictureRepository.tags(picture) }.join()
        return tags
    }

    private fun addTag(viewer: PictureViewerFragment, name: String) {
        val input = viewer.requireView().findViewById<EditText>(R.id.tagInput)
        input.setText(name)
        // Pressing the keyboard's done action submits the typed name.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun aTagAddedToAPictureIsStoredAndShownWithItAndItsCrossTakesItOff() {
        val activity = startOnCameraScreen()
        shoot(Color.RED)
        shoot(Color.BLUE)
        rows(openList(activity), 2).getChildAt(0).performClick()
        val viewer = viewer(activity)
        Host.runUntil { viewer.currentPicture() != null }
        val first = viewer.currentPicture()!!

        addTag(viewer, "beach")
        addTag(viewer, " dusk ")
        addTag(viewer, "beach")
        addTag(viewer, "noon")
        // Four additions give three tags: " dusk " is trimmed to "dusk", and the second "beach"
        // adds nothing.
        Host.runUntil { shownTags(viewer).size == 3 }
        assertEquals(listOf("beach", "dusk", "noon"), shownTags(viewer))

        val pager = viewer.requireView().findViewById<ViewPager2>(R.id.picturePager)
        // Tags belong to each picture, so the second page starts with an empty tag list.
        pager.setCurrentItem(1, false)
        Host.runUntil { shownTags(viewer).isEmpty() }
        val second = viewer.currentPicture()!!
        addTag(viewer, "beach")
        Host.runUntil { shownTags(viewer) == listOf("beach") }

        val list = viewer.requireView().findViewById<RecyclerView>(R.id.tagList)
        // The cross of the only row, "beach", removes that tag from the second picture.
        list.getChildAt(0).findViewById<View>(R.id.delete_icon).performClick()
        Host.runUntil { shownTags(viewer).isEmpty() }
        assertEquals(emptyList<String>(), storedTags(second))
        // Removing the tag from the second picture leaves the first picture's identical "beach"
        // stored.
        assertEquals(listOf("beach", "dusk", "noon"), storedTags(first))
    }

    @Test
    fun aBitmapAlreadyInTheCardShapeIsKeptDrawableByTheCardStack() {
        // The view is built with an empty attribute set, outside any activity.
        val stack = CardStackView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        // 3:4, the stack's card shape, and immutable: the crop to that shape gives the bitmap itself.
        val picture = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false)
        stack.addBitmap(picture, false)
        // The stack must not recycle a bitmap that the crop returned unchanged.
        assertFalse(picture.isRecycled)
    }
}
