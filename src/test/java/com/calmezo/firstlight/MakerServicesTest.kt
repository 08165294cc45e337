/*
 * Runs the started app under Robolectric against a MakerServer and checks what the SDK services
 * send and keep: session events, settings downloads, persistent ids, experiment segments, and
 * stored pico and debug events. Each test builds MainActivity through launch(), which points Host
 * at the server and makes the androidx.startup provider run again for the current Application.
 * Tests then pass Host.runUntil a condition on server-side or stored state, and assert once it
 * holds. Server fields such as refusing and settings are set before or between launches to steer
 * what the app receives. Every controller a test starts is kept in started, so stop() can take
 * each one down, drain the main looper and end the server.
 */
package com.calmezo.firstlight

import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.room.Room
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.AppDependencies
import app.DebugEventTracker
import com.dormevan.oracle.install.PersistentIdStatus
import com.dormevan.pico.data.repository.internal.PicoEventDatabase
import com.dormevan.spidersense.data.storageManager.internal.CompleteDebugEventDatabase
import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import o.DebugEvent
import oracle.Outcome
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import shared.ExperimentsSegmentStore
import shared.Ramen
import shared.trackEvent
import stubs.MakerServer

/** The maker's SDK services as the started app runs them against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MakerServicesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started server; stop()
     * ends it.
     */
    private val server = MakerServer().start()

    /**
     * Controllers in start order, kept so that stop() reaches every activity, including ones a
     * test has already paused and stopped.
     */
    private val started = ArrayList<ActivityController<MainActivity>>()

    @After
    fun stop() {
        // Only activities still resumed are paused and stopped first; one a test already stopped
        // itself goes straight to destroy.
        started.forEach { if (it.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) it.pause().stop(); it.destroy() }
        // The process lifecycle (one for the whole JVM) tells of the stop after its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The server is stopped last, after the activities are gone and the looper has run the
        // work the stop set off.
        server.stop()
    }

    /**
     * Points the app at this test's server, clears AppInitializer's static instance and runs the
     * startup provider again, then takes MainActivity through setup() (create, start, resume) and
     * records its controller.
     */
    private fun launch(): MainActivity {
        Host.pointAt(server.baseUrl)
        // The device starts the manifest's androidx.startup provider, which has the process lifecycle follow the
        // activities (AppInitializer keeps the first test's Application in a static field).
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // The authority is the package name followed by .androidx-startup, the form
        // androidx.startup gives its merged provider entry.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        return Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
    }

    /**
     * The running Application cast to FirstlightApp; the cast fails if the manifest names another
     * application class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as FirstlightApp

    /** The debug events that spidersense's database holds, read through its own DAO. */
    private fun storedDebugEvents() = runBlocking {
        // Each call builds a new Room handle on the spidersense_database file that the app writes,
        // so every read sees the current rows, at most 100 of them.
        Room.databaseBuilder(app, CompleteDebugEventDatabase::class.java, "spidersense_database").build().read().getEvents(100)
    }

    /**
     * Each picoEvents entry pairs the client name with the event body; this returns the first
     * Session event whose data subtype matches, or null until one has arrived.
     */
    private fun session(subtype: String) = server.picoEvents.map { it.second }.firstOrNull { it["type"] == "Session" && (it["data"] as Map<*, *>)["subtype"] == subtype }

    @Test
    fun aSessionGivesSessionStartAndSessionEndEventsAtTheServer() {
        launch()
        // The app sends session_start by itself after launch; the test only waits for it.
        Host.runUntil { session("session_start") != null }

        val start = session("session_start")!!
        // The client recorded with the first event is the app's package name.
        assertEquals(app.packageName, server.picoEvents.first().first)
        assertEquals(app.packageName, start["app"])
        // Both times arrive as JSON numbers, hence Double, and request_timestamp must not be
        // earlier than timestamp.
        assertTrue((start["request_timestamp"] as Double) >= (start["timestamp"] as Double))
        val user = start["user"] as Map<*, *>
        assertTrue((user["ids"] as Map<*, *>).containsKey("user_id"))
        val info = user["info"] as Map<*, *>
        assertEquals("US", info["country"])
        // Monopoly's part of the additional info: its subscriptions, merged beside the device's and app's fields.
        assertEquals(emptyList<Any>(), info["active_subscriptions"])
        // The merged fields sit directly in info, so no separate additional_info key appears under
        // user.
        assertFalse(user.containsKey("additional_info"))
        // The timezone carries exactly these three keys, no more and no fewer.
        assertEquals(setOf("seconds", "name", "daylight_saving"), (info["timezone"] as Map<*, *>).keys)
        assertEquals("android", (info["device"] as Map<*, *>)["platform"])

        // Pausing and stopping the only activity sends the app to the background, which is what
        // leads to session_end.
        started.single().pause().stop()
        Host.runUntil { session("session_end") != null }
        val end = session("session_end")!!["data"] as Map<*, *>
        // The end event points back at its start through session_start_id, which must equal the
        // start event's id.
        assertEquals(start["id"], end["session_start_id"])
        assertEquals(false, end["crashed"])
        // A normal stop reports crashed as false and a duration of zero or more.
        assertTrue((end["duration"] as Double) >= 0.0)
    }

    @Test
    fun comingBackToTheForegroundDownloadsTheSettingsAgain() {
        val activity = launch()
        // Waits for startupCompleted, so the change to the server's settings below comes after
        // startup.
        Host.runUntil { activity.startupCompleted }
        val oracle = app.dependencies.ramen.oracle
        // The server now offers an experiment the app has not downloaded, so it only shows up
        // after a new download.
        server.settings["__experiments__"] = mapOf("look_strip" to 2)

        started.single().pause().stop()
        // The process lifecycle tells of the stop after its delay, and Oracle's trigger, on a background thread,
        // takes it in the time the app spends in the background; nothing downloads on the way out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The sleep gives the background thread real time, because idling the main looper runs no
        // other thread.
        Thread.sleep(500)
        // Still the empty experiments from startup: the change made above has not been downloaded.
        assertEquals(emptyMap<String, Int>(), oracle.currentSettings.experiments)

        // restart() runs onRestart and onStart, and resume() brings the app back to the
        // foreground, where the new download happens.
        started.single().restart().resume()
        Host.runUntil { oracle.currentSettings.experiments.isNotEmpty() }
        assertEquals(mapOf("look_strip" to 2), oracle.currentSettings.experiments)
    }

    @Test
    fun aSettingsDownloadCancelledBeforeItsRetryLeavesTheNextDownloadToRun() {
        val activity = launch()
        Host.runUntil { activity.startupCompleted }
        val oracle = app.dependencies.ramen.oracle
        // With refusing on, the server turns requests away, so the download below fails.
        server.refusing = true
        runBlocking {
            val refused = CompletableDeferred<Unit>()
            // Runs on Dispatchers.IO as a child of runBlocking, so this thread stays free to await
            // refused; the lambda completes refused, and the test cancels the download at that
            // point.
            val download = launch(Dispatchers.IO) { oracle.downloadSettings(1) { refused.complete(Unit) } }
            refused.await()
            // cancelAndJoin waits until the cancelled download has fully ended before the next one
            // starts.
            download.cancelAndJoin()
            server.refusing = false
            // withTimeout fails the test with TimeoutCancellationException if the second download
            // doesn't end within 10 seconds; the result must be Outcome.Success.
            assertTrue(withTimeout(10_000) { oracle.downloadSettings(0) {} } is Outcome.Success)
        }
    }

    @Test
    fun theIdsAreMadeOnceKeptAcrossStartsAndSentWithTheDeviceToTheServer() {
        // Set before launch, so the model the app reads at startup is the one in the Device-Model
        // header.
        ShadowBuild.setModel("Test Phone 7")
        val activity = launch()
        Host.runUntil { activity.startupCompleted }
        val first = app.dependencies.ramen.concierge.persistentIds()
        // The server keys its users by the backup id, and exactly one user exists after the first
        // start.
        assertEquals(setOf(first.backup), server.users.keys)
        assertEquals(PersistentIdStatus.CREATED, first.nonBackupStatus)
        val headers = server.users.getValue(first.backup).headers
        // Both headers come from the request that made the user, compared as a pair of model and
        // non-backup id.
        assertEquals("Test Phone 7" to first.nonBackup, headers.getFirst("Device-Model") to headers.getFirst("Non-Backup-Persistent-Id"))

        // A new start: a new dependency container, as the next process's application makes it.
        val next = AppDependencies(app).ramen
        // The second container uses the same Application, and its setup must complete before
        // persistentIds is read.
        Host.runUntil { next.setupStatus.value is Ramen.SetupStatus.Completed }
        val again = next.concierge.persistentIds()
        assertEquals(first.backup to first.nonBackup, again.backup to again.nonBackup)
        assertEquals(PersistentIdStatus.FOUND to PersistentIdStatus.FOUND, again.backupStatus to again.nonBackupStatus)
        // No second user is made: the server still holds only the first backup id.
        assertEquals(setOf(first.backup), server.users.keys)
    }

    @Test
    fun theSettingsExperimentSegmentsAreKeptForTheUser() {
        // Set before launch, so the setup the app downloads already carries these segments.
        server.settings["__experiments__"] = mapOf("look_strip" to 2, "paywall" to 1)
        val activity = launch()
        // current() stays null until the app has stored the segments, so the wait needs both
        // conditions.
        Host.runUntil { activity.startupCompleted && ExperimentsSegmentStore(app).current() != null }

        assertEquals(mapOf("look_strip" to 2, "paywall" to 1), ExperimentsSegmentStore(app).current())
        // The store keeps its owner under the user key of the ExperimentsSegments preferences, and
        // it must equal pico's user id.
        assertEquals(app.dependencies.ramen.pico.userId(), app.getSharedPreferences("ExperimentsSegments", Context.MODE_PRIVATE).getString("user", null))
    }

    @Test
    fun aDebugEventIsStoredThenUploadedInTheAppsFormat() {
        launch()
        // Waits for the ramen/setup debug event that the app logs during setup to reach the
        // server.
        Host.runUntil { server.debugEvents.any { it.second["categories"] == listOf("ramen", "setup") } }

        val (client, event) = server.debugEvents.first { it.second["categories"] == listOf("ramen", "setup") }
        // Debug uploads name com.example.cameraapp as their client, unlike the pico events, which
        // carry the app's package.
        assertEquals("com.example.cameraapp", client)
        assertEquals("info", event["severity"])
        // created_at must be above 1.6e9, so an unset zero fails the check.
        assertTrue((event["created_at"] as Double) > 1.6e9)
        assertTrue((event["info"] as Map<*, *>).keys.containsAll(listOf("app_version", "os_version", "locale")))
        // An uploaded event leaves the local database, so the wait ends once the store is empty.
        Host.runUntil { storedDebugEvents().isEmpty() }
        assertEquals(emptyList<Any>(), storedDebugEvents())
    }

    @Test
    fun aRefusedUploadLeavesThePicoEventsStoredForTheNextTry() {
        // Refusing before launch makes every upload fail, so events stay in pico_database.
        server.refusing = true
        launch()
        // One Room handle on the app's pico_database file, reused by every read below.
        val stored = Room.databaseBuilder(app, PicoEventDatabase::class.java, "pico_database").build().read()
        // Waits until the Install event is stored locally, not sent.
        Host.runUntil { runBlocking { stored.loadAll(100) }.any { it.eventData.event.type == "Install" } }
        assertTrue(server.picoEvents.isEmpty())

        server.refusing = false
        // A new event leads to another upload; the server must then have both next and the earlier
        // Install event, and the store must be empty.
        app.dependencies.ramen.pico.trackEvent("next", emptyMap())
        Host.runUntil { server.picoEvents.any { it.second["type"] == "next" } && runBlocking { stored.loadAll(100) }.isEmpty() }

        assertTrue(server.picoEvents.any { it.second["type"] == "Install" })
        assertEquals(emptyList<Any>(), runBlocking { stored.loadAll(100) })
    }

    @Test
    fun aRefusedUploadLeavesTheDebugEventsStoredForTheNextTry() {
        server.refusing = true
        launch()
        // Waits for the app's ramen/instantiated debug event to be stored locally while uploads
        // are refused.
        Host.runUntil { storedDebugEvents().any { it.completeDebugEventData.categories == listOf("ramen", "instantiated") } }
        assertTrue(server.debugEvents.isEmpty())
        // The refused setup's error body, read into Oracle's error, is what the setup's failure tells.
        Host.runUntil { app.dependencies.ramen.setupStatus.value is Ramen.SetupStatus.Failed }
        // The failure text is the HTTP status followed by the error body as Oracle reads it, with
        // the server's Busy message and code 503.
        assertEquals(Ramen.SetupStatus.Failed("HTTP 503: ErrorResponse(error=true, message=Busy, errorCode=503)"), app.dependencies.ramen.setupStatus.value)

        server.refusing = false
        (AppDependencies.getBackendService(app.dependencies) as DebugEventTracker).track(DebugEvent(listOf("test", "next")))
        // The new event goes through the app's own DebugEventTracker; the wait needs it at the
        // server and the local store emptied.
        Host.runUntil { server.debugEvents.any { it.second["categories"] == listOf("test", "next") } && storedDebugEvents().isEmpty() }

        // The event stored during the refusal went up as well.
        assertTrue(server.debugEvents.any { it.second["categories"] == listOf("ramen", "instantiated") })
    }
}
