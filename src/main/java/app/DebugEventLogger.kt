/*
 * Defines a logger that both stores debug events and acts as their source, with a factory that
 * builds it over a Room database and starts a scheduler through SpiderSenseSetup before returning
 * it. AutoStart starts a target as soon as it is attached and does nothing when it is detached.
 */
package app

import android.content.Context
import androidx.room.Room
import com.dormevan.spidersense.data.storageManager.internal.CompleteDebugEventDatabase

interface DebugEventLogger : EventStorage, EventSource {
    fun source(): EventSource

    companion object Factory {
        fun create(
            userId: String,
            visibility: VisibilityState,
            context: Context,
            logger: (String) -> Unit,
        ): DebugEventLogger {
            // fallbackToDestructiveMigration drops and recreates the database when the schema
            // version changes, so stored debug events are lost instead of migrated.
            val db = Room.databaseBuilder(
                context,
                CompleteDebugEventDatabase::class.java,
                "spidersense_database",
            ).fallbackToDestructiveMigration()
                .build()

            val debugEventDao: DebugEventDao = db.read()
            val timestampProvider: () -> Double = { currentTimestamp() }
            val eventLogger = DebugEventLoggerImpl(debugEventDao, timestampProvider)
            // The scheduler starts here, before the logger is returned, so callers receive a
            // logger whose setup is already running.
            SpiderSenseSetup.create(
                eventLogger,
                userId,
                visibility,
                context,
                logger,
            ).scheduler.start()
            return eventLogger
        }
    }

    class AutoStart : StartCallback {
        override fun onAttached(target: Startable) {
            target.onStart()
        }

        override fun onDetached(target: Startable) {
        }
    }
}
