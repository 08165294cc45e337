package com.dormevan.pico.domain.internal

/**
 * PicoBaseInfo represents the basic information of Pico.
 * It includes:
 * - [timestamp]: The timestamp of the event.
 * - [session]: The active session.
 */
data class PicoBaseInfo(
    val timestamp: Double,
    val session: Session
) {
    /**
     * Session represents the active session. It includes:
     * - [id]: The session's identifier.
     * - [containsEvent]: A boolean value that represents whether or not the session contains an event already.
     * - [durationInSeconds]: A nullable double value that represents the amount of seconds that the session lasted.
     */
    data class Session(
        val id: String?,
        val containsEvent: Boolean = false,
        val durationInSeconds: Double? = null
    ) {

        companion object {

            /**
             * The static constructor of [Session] that returns an empty session.
             */
            fun empty(): Session {
                // An empty session has no id, so it carries no duration and is never marked as
                // containing an event.
                return Session(
                    id = null,
                    containsEvent = false,
                    durationInSeconds = null
                )
            }

            /**
             * The static constructor of [Session] that returns a session with the given [id].
             *
             * @param id The id of the session.
             */
            fun withId(id: String): Session {
                // A new session starts with no events recorded and no known duration.
                return Session(id = id, containsEvent = false, durationInSeconds = null)
            }

            /**
             * The static constructor of [Session] that returns a session with the given [id] and [durationInSeconds].
             *
             * @param id The id of the session.
             * @param durationInSeconds The duration in seconds of the session
             */
            fun withDuration(id: String, durationInSeconds: Double): Session {
                // This is the only factory that sets containsEvent to true, because a duration is
                // only known once the session already holds an event.
                return Session(id = id, containsEvent = true, durationInSeconds = durationInSeconds)
            }
        }
    }
}
