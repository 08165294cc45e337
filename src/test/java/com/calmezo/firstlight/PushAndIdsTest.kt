/*
 * Tests that launch MainActivity against a MakerServer, wait for startupCompleted, then check push
 * delivery through the declared messaging service and the ids events that the server recorded.
 * Every launched controller is kept in started so that stop can tear each one down before the
 * server stops.
 */
package com.calmezo.firstlight

import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.dormevan.theirs.firebasecloudmessaging.BSFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import shared.Theirs
import stubs.MakerServer

/** The maker's push service and ids as the started app runs them. */
@RunWith(RobolectricTestRunner::class)
class PushAndIdsTest {
    /**
     * Each test instance starts its own server.
     */
    private val server = MakerServer().start()

    private val started = ArrayList<ActivityController<MainActivity>>()

    @After
    fun stop() {
        // Only resumed activities are paused and stopped. destroy, after the semicolon, runs for
        // every controller.
        started.forEach { if (it.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) it.pause().stop(); it.destroy() }
        server.stop()
    }

    private fun launch(): MainActivity {
        // The app must be pointed at this server before the activity is built, so that its startup
        // calls reach it.
        Host.pointAt(server.baseUrl)
        // setup() takes the activity through create, start, resume and visible before startup is
        // awaited.
        return Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
            .also { activity -> Host.runUntil { activity.startupCompleted } }
    }

    @Test
    fun aPushMessageHandedToTheServiceReachesTheHandlerOfTheirs() {
        launch()
        // Nothing in the tree sets the handlers: the test sets them where the app would.
        val messages = ArrayList<RemoteMessage>()
        val tokens = ArrayList<String>()
        // The first handler collects messages and the second collects tokens. Both are set after
        // launch, ahead of the service calls.
        Theirs.getInstance().messagingHandlers = Theirs.MessagingHandlers({ messages += it }, { tokens += it })
        // The system starts the service that the manifest declares for Firebase's messaging event.
        val app = RuntimeEnvironment.getApplication()
        // Limiting the intent to the app's package checks that the app's own manifest declares the
        // service for this action.
        val resolved = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(BSFirebaseMessagingService::class.java.name, resolved.serviceInfo.name)
        // Only create runs. The test then calls the service's callbacks directly, as the system
        // would on delivery.
        val service = Robolectric.buildService(BSFirebaseMessagingService::class.java).create().get()

        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("offer", "spring").build()
        service.onMessageReceived(message)
        service.onNewToken("token-1")
        // The handlers may be reached on a later looper turn, so the test polls until both lists
        // have entries.
        Host.runUntil { messages.isNotEmpty() && tokens.isNotEmpty() }

        // assertSame checks that exactly one message arrived and that it is the very object handed
        // to the service.
        assertSame(message, messages.single())
        assertEquals(listOf("token-1"), tokens)
    }

    @Test
    fun onceTheIdsAreReadyPicoTracksIdsReadyAndTheAaidsOutcomeIsLogged() {
        launch()
        // Each recorded event is a pair whose second part is the event's body map. Both events
        // must arrive before the checks run.
        Host.runUntil { server.picoEvents.any { it.second["type"] == "ids_ready" } && server.debugEvents.any { it.second["categories"] == listOf("ramen", "idsReady") } }

        assertTrue(server.picoEvents.any { it.second["type"] == "ids_ready" })
        // Robolectric's device has no Play services: the advertising id can't be read after the warm-up.
        val logged = server.debugEvents.map { it.second }.first { it["categories"] == listOf("ramen", "idsReady") }
        assertEquals("critical", logged["severity"])
        val info = logged["info"] as Map<*, *>
        assertEquals("erroredAAID", info["errorType"])
        // The retry count of zero is held in the body as a Double.
        assertEquals(0.0, info["retries"])
        assertEquals("EXTERNAL_ID", info["category"])
    }
}
