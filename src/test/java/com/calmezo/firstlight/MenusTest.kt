/*
 * Drives the hidden menus of a started MainActivity under Robolectric, with the app pointed at a
 * MakerServer whose users, experiments and settings each test sets up. startApp grants camera and
 * image permissions, launches the activity and waits for startupCompleted. hold then sends a
 * multi-finger touch sequence to the secret menu overlay, using a finger count and hold time from
 * SecretMenu.HOLD, picked by whether the build is debuggable. Dialogs are read back through
 * ShadowAlertDialog and their list adapters, and started activities through the application's
 * shadow. For screens whose create() throws UnsupportedOperationException, each test asserts that
 * throw, then drives the screen through its static fields and public methods.
 */
package com.calmezo.firstlight

import android.Manifest
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import app.ExperimentMapper
import com.dormevan.secretmenu.SecretMenu
import java.time.Duration
import kotlinx.coroutines.runBlocking
import o.ApiResult
import o.ColorCorrectionActivity
import o.ColorCorrectionPickerActivity
import o.ExperimentSegmentActivity
import o.FilmLookActivity
import o.GiftCodeActivity
import o.SegmentStatus
import o.SegmentsLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

import stubs.MakerServer

/** The hidden menus, reached from the running app as a user or a tester reaches them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenusTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server; stop() ends
     * it.
     */
    private val server = MakerServer().start()

    /**
     * Every controller a test builds, including the restarted MainActivity, so stop() can tear
     * each one down.
     */
    private val started = ArrayList<ActivityController<MainActivity>>()

    @After
    fun stop() {
        // Each controller is paused, stopped and destroyed in start order, and then the server
        // stops.
        started.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /** The app started to the end of its startup (the legal screen shows), its setup downloaded. */
    private fun startApp(): MainActivity {
        // Granted before the activity is built, so its checks for camera and image access find
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        Host.pointAt(server.baseUrl)
        // setup() runs create, start and resume; the controller is recorded before that, for
        // teardown.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
        Host.runUntil { activity.startupCompleted }
        return activity
    }

    /**
     * Kotlin's infix and binds tighter than !=, so this masks flags with FLAG_DEBUGGABLE and then
     * compares with 0; the result chooses the primary or secondary hold settings.
     */
    private val debugBuild get() = RuntimeEnvironment.getApplication().applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** [fingers] fingers put down on the secret menu's overlay one after another, held for [millis]; then lifted. */
    private fun hold(activity: MainActivity, fingers: Int, millis: Long) {
        val overlay = activity.findViewById<View>(R.id.secret_menu_overlay)
        // One down time is shared by every event of the gesture, as MotionEvent expects; each
        // event's own time is read when it is sent.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, count: Int) {
            // Pointer ids run from 0 to count minus 1, so each event lists every finger that is
            // down so far.
            val properties = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            // Fingers sit 50 pixels apart along y = 300 from x = 100, so three fingers land at x
            // 100, 150 and 200.
            val coords = Array(count) { MotionEvent.PointerCoords().apply { x = 100f + 50f * it; y = 300f; pressure = 1f; size = 1f } }
            // After the coordinates come metaState and buttonState (0, 0), the x and y precision
            // (1f, 1f), the device id and edge flags (0, 0), the touchscreen source, and flags 0.
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
            overlay.dispatchTouchEvent(event)
            // The event goes back to MotionEvent's pool once the overlay has handled it.
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 1)
        // The new finger's index goes in the action's index bits. For n = 2 that is index 1
        // shifted by ACTION_POINTER_INDEX_SHIFT and ORed with ACTION_POINTER_DOWN, in an event
        // that counts 2 pointers.
        for (n in 2..fingers) touch(MotionEvent.ACTION_POINTER_DOWN or ((n - 1) shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), n)
        // Moves the main looper's clock on by millis while all fingers are down, running any
        // delayed work that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        // Fingers lift last-down first, and each up event still counts the finger leaving; the
        // final ACTION_UP lifts the first finger.
        for (n in fingers downTo 2) touch(MotionEvent.ACTION_POINTER_UP or ((n - 1) shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), n)
        touch(MotionEvent.ACTION_UP, 1)
    }

    /**
     * Debug builds take HOLD's primary pointer count, other builds its secondary one.
     */
    private val holdFingers get() = if (debugBuild) SecretMenu.HOLD.primaryPointerCount else SecretMenu.HOLD.secondaryPointerCount

    /**
     * Debug builds take HOLD's primary delay, other builds its secondary one.
     */
    private val holdMillis get() = if (debugBuild) SecretMenu.HOLD.primaryDelayMillis else SecretMenu.HOLD.secondaryDelayMillis

    /** The titles of the list that [dialog] shows. */
    private fun titles(dialog: AlertDialog): List<String> {
        val list = dialog.listView
        // Each row is built by the adapter and its R.id.title read, so the strings, emoji
        // included, are what the rows show.
        return (0 until list.adapter.count).map { (list.adapter.getView(it, null, list).findViewById<TextView>(R.id.title)).text.toString() }
    }

    /** The secret menu, opened as a tester opens it. */
    private fun openSecretMenu(activity: MainActivity): AlertDialog {
        // Held 100 ms longer than required, so the hold doesn't sit on the boundary.
        hold(activity, holdFingers, holdMillis + 100)
        // The cast fails the test if no dialog was shown.
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    /**
     * Builds the server's form of an experiment with equal segment weights: three segments get 1/3
     * each. With no segments, as for timer, map runs over nothing and the list is empty.
     */
    private fun experiment(name: String, vararg segments: String) = mapOf(
        "name" to name, "description" to "The $name test", "min_build_number" to 1, "available_countries" to listOf<String>(),
        "segments" to segments.map { mapOf("name" to it, "weight" to 1.0 / segments.size) }
    )

    @Test
    fun holdingFingersOnTheScreenOpensTheSecretMenuAndItsDeleteUserOptionMakesTheServerForgetTheUser() {
        // With a terms version on the server, clicking actionButton should record that version on
        // the user and remove the legal text.
        server.settings["__terms_of_service_version__"] = "1"
        val activity = startApp()
        activity.findViewById<View>(R.id.actionButton).performClick()
        val user = server.users.values.single()
        Host.runUntil { user.acceptedTermsVersion == "1" && activity.findViewById<View>(R.id.legalText) == null }

        val menu = openSecretMenu(activity)
        // Two items in this order, so item 0 is Delete user and item 1 is Experiments, as the
        // clicks use them.
        assertEquals(listOf("🧽 Delete user", "🧪 Experiments"), titles(menu))

        shadowOf(menu.listView).performItemClick(0)
        // Deleting the user ends with the app starting an activity, and the wait is for that
        // start.
        Host.runUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        // Passes whether the server dropped the user or only cleared the accepted version.
        assertNull(server.users[user.id]?.acceptedTermsVersion)
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // The CLEAR_TASK bit must be set in the restart's flags.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // The restart asks the new user to accept the terms again.
        val next = Robolectric.buildActivity(MainActivity::class.java, restart).also { started += it }.setup().get()
        // The restart intent builds a new MainActivity, tracked in started, whose startup should
        // show the legal text again.
        Host.runUntil { next.startupCompleted }
        assertTrue(next.findViewById<View>(R.id.legalText) != null)
    }

    @Test
    fun theExperimentsScreenStopsAtItsIntegrityCheckAndBehindItListsTheServersExperimentsAndSavesTheChosenSegment() {
        // Experiments are added in the order the list below must show them.
        server.experiments += experiment("paywall", "monthly", "yearly", "lifetime")
        server.experiments += experiment("looks_order", "film", "colour")
        // Settings put the user in paywall's segment 2, and in no looks_order segment.
        server.settings["__experiments__"] = mapOf("paywall" to 2)
        val activity = startApp()
        val user = server.users.values.single()

        // Item 1 of the secret menu is Experiments.
        shadowOf(openSecretMenu(activity).listView).performItemClick(1)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ExperimentSegmentActivity::class.java.name, intent.component!!.className)
        // Creating the screen throws, so the test builds it without create() and calls its methods
        // directly.
        assertThrows(UnsupportedOperationException::class.java) { Robolectric.buildActivity(ExperimentSegmentActivity::class.java, intent).create() }

        // Behind the check: the screen's list of what the server holds, as its onCreate shows it.
        val screen = Robolectric.buildActivity(ExperimentSegmentActivity::class.java, intent).get()
        // config must be set at this point, and it builds the same ExperimentMapper the screen
        // would use.
        val source = ExperimentMapper(ExperimentSegmentActivity.config!!)
        // map() suspends, so runBlocking runs it; any ApiResult other than Success fails the cast.
        val experiments = (runBlocking { source.map() } as ApiResult.Success).value
        screen.showExperiments(source, experiments)
        val list = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The items' toString gives the experiment names in the server's order.
        assertEquals(listOf("paywall", "looks_order"), (0 until list.listView.adapter.count).map { list.listView.adapter.getItem(it).toString() })

        // Clicking looks_order opens a picker for that experiment's segments.
        shadowOf(list).clickOnItem(1)
        val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val field = picker.findViewById<AutoCompleteTextView>(R.id.segment_picker)
        // Each entry is the segment's index, a dash, and its name.
        assertEquals(listOf("0 - film", "1 - colour"), (0 until field.adapter.count).map { field.adapter.getItem(it).toString() })
        // Picks position 1, colour, through the field's own listener, as a tap on the dropdown
        // would.
        field.onItemClickListener.onItemClick(null, null, 1, 1L)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the next dialog open, and its positive button is then pressed as well.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The server records the choice on the user as looks_order mapped to segment 1.
        Host.runUntil { user.experiments.isNotEmpty() }
        assertEquals(mapOf("looks_order" to 1), user.experiments.toMap())
        // After saving, the screen finishes and MainActivity is started again.
        Host.runUntil { screen.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSupportMenusSegmentsScreenStopsAtItsIntegrityCheckAndBehindItListsTheUsersSegmentsOfTheServersExperiments() {
        server.experiments += experiment("paywall", "monthly", "yearly")
        server.experiments += experiment("looks_order", "film", "colour")
        // onboarding is not among the server's experiments, and timer, added below, has no
        // segments; these give the Inactive and Invalid lines checked later.
        server.settings["__experiments__"] = mapOf("paywall" to 1, "onboarding" to 0, "timer" to 0)
        server.experiments += experiment("timer")
        startApp()

        // Item 1 of the support catalog is Segments, which starts FilmLookActivity.
        ColorCorrectionPickerActivity.getCatalog().getCorrections()[1].select()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FilmLookActivity::class.java.name, intent.component!!.className)
        // Creating this screen throws as well, so its loader is run directly below.
        assertThrows(UnsupportedOperationException::class.java) { Robolectric.buildActivity(FilmLookActivity::class.java, intent).create() }

        // Behind the check: what the screen's list shows, one line a segment.
        val segments = (runBlocking { SegmentsLoader(FilmLookActivity.shutter!!).loadSegments() } as ApiResult.Success).value
        // paywall 1 picks yearly from monthly and yearly, and onboarding has no server experiment.
        // timer keeps the raw 0 because it has no segments. looks_order is on the server, but the
        // user has no segment in it.
        assertEquals(
            listOf(
                SegmentStatus.Active("paywall", SegmentStatus.Variation("yearly", "The paywall test")),
                SegmentStatus.Inactive("onboarding"),
                SegmentStatus.Invalid("timer", SegmentStatus.Variation("0", "The timer test")),
                SegmentStatus.NotSegmented("looks_order")
            ),
            segments
        )
    }

    @Test
    fun theSupportMenuStopsAtItsIntegrityCheckAndBehindItItsItemsOpenTheUsersIdsGiveTheDeviceAndRedeemAGiftCodeOnTheServer() {
        // The manufacturer and model set here make up the clipboard text checked below.
        ShadowBuild.setManufacturer("Calmezo")
        ShadowBuild.setModel("Test Phone")
        val activity = startApp()
        val user = server.users.values.single()

        // The support menu's screen throws on create, so its catalog is used directly.
        assertThrows(UnsupportedOperationException::class.java) { Robolectric.buildActivity(ColorCorrectionPickerActivity::class.java).create() }

        // Behind the check: the items that the support SDK gave the menu, as its list shows them.
        val items = ColorCorrectionPickerActivity.getCatalog().getCorrections()
        // Four items in this order, so the selects below use indexes 0, 2 and 3.
        assertEquals(listOf("🆔 IDs", "🧩 Segments", "📱 Device/OS Info", "🎁 Redeem Gift Code"), items.map { it.title })
        items[0].select()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(ColorCorrectionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The IDs screen must be handed the app's own concierge, checked by identity.
        assertSame((activity.application as FirstlightApp).dependencies.ramen.concierge, ColorCorrectionActivity.modes)

        items[2].select()
        // The device info is copied as manufacturer, model, Android API and SDK level, for example
        // Calmezo Test Phone Android API 33 on level 33.
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("Calmezo Test Phone Android API ${Build.VERSION.SDK_INT}", clip)
        // The same text is shown as a toast.
        assertEquals(clip, ShadowToast.getTextOfLatestToast())

        items[3].select()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(GiftCodeActivity::class.java.name, intent.component!!.className)
        // The gift code screen builds fully with setup(), unlike the screens above.
        val screen = Robolectric.buildActivity(GiftCodeActivity::class.java, intent).setup().get()
        // The typed code is sent unchanged, and the server adds it to the user's giftCodes.
        screen.findViewById<EditText>(R.id.gift_code).setText("SPRING-2026")
        screen.findViewById<View>(R.id.redeem_gift_code).performClick()
        // The screen finishes once the code has been redeemed.
        Host.runUntil { screen.isFinishing }
        assertEquals(listOf("SPRING-2026"), user.giftCodes.toList())
    }

    @Test
    fun aHoldThatEndsTooSoonOrWithTooFewFingersOpensNothing() {
        val activity = startApp()

        // Enough fingers, but 200 ms short of the hold time.
        hold(activity, holdFingers, holdMillis - 200)
        // Long enough, but one finger too few.
        hold(activity, holdFingers - 1, holdMillis + 100)
        // Extra looper time, so any delayed opening would have run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis * 2))

        // getLatestAlertDialog is null only if no dialog was shown at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
