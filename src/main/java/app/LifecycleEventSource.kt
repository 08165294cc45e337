/*
 * Exposes app lifecycle changes as a flow of resume and pause events.
 */
package app

import kotlinx.coroutines.flow.Flow

interface LifecycleEventSource {
    fun events(): Flow<Event>

    enum class Event {
        ON_RESUME,
        ON_PAUSE,
    }
}
