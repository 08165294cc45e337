/*
 * Dispatches lifecycle events through an EventDispatcher by posting them to the front of a
 * Handler's queue, and tracks only the latest one.
 */
package o

import android.os.Handler

class LifecycleEventScheduler(provider: LifecycleOwner) {

    private val handler = Handler()
    val dispatcher = EventDispatcher(provider)
    private var pendingEvent: PendingEvent? = null

    fun schedule(event: Lifecycle.Event) {
        // Runs the previous event at once if it is still pending, so events dispatch in order; its
        // queued post later finds done set and does nothing.
        pendingEvent?.run()

        val r = PendingEvent(dispatcher, event)
        pendingEvent = r
        handler.postAtFrontOfQueue(r)
    }

    class PendingEvent(
        private val dispatcher: EventDispatcher,
        private val event: Lifecycle.Event
    ) : Runnable {

        /**
         * Makes sure each event dispatches only once, whether schedule or the Handler runs it
         * first.
         */
        private var done = false

        override fun run() {
            if (!done) {
                dispatcher.log("handleLifecycleEvent")
                dispatcher.dispatch(event.target)
                done = true
            }
        }
    }
}
