package com.calmezo.firstlight

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.MakerServer

/** Jobs that issue 20's slice 5 joined, as the started app runs them against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class R4Slice5Test {
    private val server = MakerServer().start()

    private var started: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        started?.let { if (it.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) it.pause().stop(); it.destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
    }

    @Test
    fun theUploadedUserCarriesTheAdditionalInfoInsideItsInfo() {
        Host.pointAt(server.baseUrl)
        // As MakerServicesTest starts it: the startup provider has the process lifecycle follow the activities.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${RuntimeEnvironment.getApplication().packageName}.androidx-startup")
        started = Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.runUntil { server.picoEvents.isNotEmpty() }

        val user = server.picoEvents.first().second["user"] as Map<*, *>
        val info = user["info"] as Map<*, *>
        // Monopoly's part of the additional info: its subscriptions, merged beside the device's and app's fields.
        assertEquals(emptyList<Any>(), info["active_subscriptions"])
        assertEquals("US", info["country"])
        assertFalse(user.containsKey("additional_info"))
    }
}
