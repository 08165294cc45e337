package com.calmezo.firstlight

import androidx.room.Room
import app.AppDependencies
import app.DebugEventTracker
import com.dormevan.spidersense.data.storageManager.internal.CompleteDebugEventDatabase
import kotlinx.coroutines.runBlocking
import o.DebugEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.MakerServer

/** The maker's SDK services as the started app runs them against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MakerServicesTest {
    private val server = MakerServer().start()

    private val started = ArrayList<ActivityController<MainActivity>>()

    @After
    fun stop() {
        started.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun launch(): MainActivity {
        Host.pointAt(server.baseUrl)
        return Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
    }

    private val app get() = RuntimeEnvironment.getApplication() as FirstlightApp

    /** The debug events that spidersense's database holds, read through its own DAO. */
    private fun storedDebugEvents() = runBlocking {
        Room.databaseBuilder(app, CompleteDebugEventDatabase::class.java, "spidersense_database").build().read().getEvents(100)
    }

    @Test
    fun aDebugEventIsStoredThenUploadedInTheAppsFormat() {
        launch()
        Host.runUntil { server.debugEvents.any { it.second["categories"] == listOf("ramen", "setup") } }

        val (client, event) = server.debugEvents.first { it.second["categories"] == listOf("ramen", "setup") }
        assertEquals("com.example.cameraapp", client)
        assertEquals("info", event["severity"])
        assertTrue((event["created_at"] as Double) > 1.6e9)
        assertTrue((event["info"] as Map<*, *>).keys.containsAll(listOf("app_version", "os_version", "locale")))
        Host.runUntil { storedDebugEvents().isEmpty() }
        assertEquals(emptyList<Any>(), storedDebugEvents())
    }

    @Test
    fun aRefusedUploadLeavesTheDebugEventsStoredForTheNextTry() {
        server.refusing = true
        launch()
        Host.runUntil { storedDebugEvents().any { it.completeDebugEventData.categories == listOf("ramen", "instantiated") } }
        assertTrue(server.debugEvents.isEmpty())

        server.refusing = false
        (AppDependencies.getBackendService(app.dependencies) as DebugEventTracker).track(DebugEvent(listOf("test", "next")))
        Host.runUntil { server.debugEvents.any { it.second["categories"] == listOf("test", "next") } && storedDebugEvents().isEmpty() }

        assertTrue(server.debugEvents.any { it.second["categories"] == listOf("ramen", "instantiated") })
        assertEquals(emptyList<Any>(), storedDebugEvents())
    }
}
