package com.calmezo.firstlight

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's part under Robolectric: which server the app talks to, and the app's clock. */
object Host {
    /** Prepares a device that holds no setup yet, with the app pointed at [baseUrl]. */
    fun pointAt(baseUrl: String) {
        // AndroidViewModelFactory keeps the first test's Application in a static field.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("Oracle", Context.MODE_PRIVATE).edit().clear().commit()
        app.getSharedPreferences("server", Context.MODE_PRIVATE).edit().putString("base_url", baseUrl).commit()
    }

    /** Lets the app's clock and its background threads run until [condition] holds, for a minute of app time at most. */
    fun runUntil(condition: () -> Boolean) {
        repeat(1200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
