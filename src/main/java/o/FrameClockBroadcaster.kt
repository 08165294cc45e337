/*
 * Suspends coroutines until the next frame, then runs each caller's callback with the frame time.
 * awaitFrame registers an awaiter under a shared lock. sendFrame drains the awaiters registered so
 * far. The optional onNewAwaiters hook fires when the list goes from empty to non-empty. Once that
 * hook throws, the stored failure fails every waiting and later caller.
 */
package o

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class FrameClockBroadcaster(private val onNewAwaiters: (() -> Unit)?) : FrameClock {
    constructor(): this(null)
    // lock guarding failureCause and the awaiter lists
    private val lock = Object()
    private var failureCause: Throwable? = null
    private var awaiters = mutableListOf<FrameAwaiter<*>>()
    /**
     * Second list reused by sendFrame, so that swapping the two lists needs no new allocation per
     * frame.
     */
    private var spareAwaiters = mutableListOf<FrameAwaiter<*>>()

    val hasAwaiters: Boolean
        get() {
            synchronized(lock) {
                return !awaiters.isEmpty()
            }
        }

    override suspend fun <R> awaitFrame(onFrame: (Long) -> R): R = suspendCancellableCoroutine { continuation ->
        lateinit var awaiter: FrameAwaiter<R>
        // The result is true when others were already waiting, so only the caller that made the
        // list non-empty runs the hook.
        val hadAwaiters = synchronized(lock) {
            val cause = failureCause
            if (cause != null) {
                continuation.resumeWithException(cause)
                return@suspendCancellableCoroutine
            }
            awaiter = FrameAwaiter(onFrame, continuation)
            val wasEmpty = awaiters.isEmpty()
            awaiters.add(awaiter)
            !wasEmpty
        }
        // A cancelled waiter leaves the list, so a later frame does not resume a dead
        // continuation.
        continuation.invokeOnCancellation {
            synchronized(lock) {
                awaiters.remove(awaiter)
            }
        }
        // only the first waiting awaiter notifies onNewAwaiters; if that fails, every awaiter fails
        if (!hadAwaiters) {
            val onNewAwaiters = onNewAwaiters
            if (onNewAwaiters != null) {
                try {
                    onNewAwaiters()
                } catch (e: Throwable) {
                    synchronized(lock) {
                        if (failureCause == null) {
                            failureCause = e
                            for (i in awaiters.indices) {
                                awaiters[i].continuation.resumeWithException(e)
                            }
                            awaiters.clear()
                        }
                    }
                }
            }
        }
    }

    /** Gives [timeNanos] to every waiting awaiter; those that come meanwhile wait for the next frame. */
    fun sendFrame(timeNanos: Long) {
        synchronized(lock) {
            // The swap means new awaiters go into the empty list while the old list is resumed, so
            // they wait for the next frame.
            val toResume = awaiters
            awaiters = spareAwaiters
            spareAwaiters = toResume
            for (i in toResume.indices) {
                toResume[i].resume(timeNanos)
            }
            toResume.clear()
        }
    }

    class FrameAwaiter<R> (val onFrame: (Long) -> R, val continuation: Continuation<R>) {
        fun resume(timeNanos: Long) {
            // An exception from onFrame resumes that caller with the failure and does not stop the
            // other awaiters.
            continuation.resumeWith(runCatching { onFrame(timeNanos) })
        }
    }
}
