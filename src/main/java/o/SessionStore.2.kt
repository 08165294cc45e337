/*
 * Tracks a single session record in a ContentStore and enforces its lifecycle. startSession resets
 * the record, updateDuration raises the duration, and markLogged finalizes it, and the last two
 * throw IllegalStateException when called out of order.
 */
package o

class SessionStore(private val store: ContentStore<ContentItem>) : SessionTracker {
    override suspend fun startSession(id: String) {
        store.update {
            it.setSessionId(id)
            it.setDurationInSeconds(0.0)
            it.setHasBeenLogged(false)
        }
    }

    override suspend fun updateDuration(duration: Double) {
        store.update {
            // Duration must strictly grow: with 5.0 stored, 5.0 or 4.0 throws, as does any update
            // after markLogged.
            if (!it.hasSessionId() || duration <= it.durationInSeconds || it.hasBeenLogged) {
                throw IllegalStateException()
            }
            it.setDurationInSeconds(duration)
        }
    }

    override suspend fun markLogged() {
        store.update {
            // Marking succeeds once per session, and only startSession clears the flag again.
            if (!it.hasSessionId() || it.hasBeenLogged) {
                throw IllegalStateException()
            }
            it.setHasBeenLogged(true)
        }
    }

    // Bit 0 of bitField0_ is set when a session id is stored
    override suspend fun readSession(): SessionData? = store.read(ContentItem.getDefaultInstance()).run {
        if ((bitField0_ and 1) == 0) null
        else SessionData(sessionId_, durationInSeconds_, hasBeenLogged_)
    }
}
