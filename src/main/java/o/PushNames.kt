package o

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/** The push service's name for the bridge to third-party services (shared.Theirs, which RamenImpl makes). */
typealias Theirs = shared.Theirs

/** The dispatcher on which the push service hands a message on: the main thread's. */
object zzazm {
    val containsTypeVariable: CoroutineContext get() = Dispatchers.Main
}

/** What the push service's ScheduledTask hands an event to when it runs: the holder's listener, if it has one. */
interface ListenerHolder {
    val listener: Listener?

    interface Listener {
        fun environment(info: String, code: Int?, payload: EventPayload, configuration: EventConfiguration)
    }
}

/** An event's payload and configuration, as ScheduledTask hands them on (nothing reads them). */
class EventPayload

class EventConfiguration
