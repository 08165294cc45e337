package o

/** The push service's name for the bridge to third-party services (shared.Theirs, which RamenImpl makes). */
typealias Theirs = shared.Theirs

/** What the push service's ScheduledTask hands an event to when it runs: the holder's listener, if it has one. */
interface ListenerHolder {
    val listener: Listener?

    interface Listener {
        fun environment(info: String, code: Int?, payload: EventPayload, configuration: EventConfiguration)
    }
}

/** An event's configuration, as ScheduledTask hands it on with its payload (o.EventPayload; nothing reads them). */
class EventConfiguration
