/*
 * Runs suspend blocks one at a time under a single Mutex and records the latest caller's priority
 * and job in an atomic slot. A newcomer of equal or higher priority takes the slot and cancels the
 * previous job before waiting for the lock; a lower one is rejected at once. When its block ends,
 * a caller clears the slot only if no newer request has replaced it.
 */
package o

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Internal class to hold a [Mutex] and attempt to cooperatively cancel its callers if they are of lower priority.
 */
internal class MutexHolder {
    private val mutex = Mutex()

    private class MutationRequest(val priority: MutatePriority, val job: Job)

    private val current = AtomicReference<MutationRequest?>(null)

    suspend fun <T> withMutation(priority: MutatePriority, block: suspend () -> T): T = coroutineScope {
        val request = MutationRequest(priority = priority, job = coroutineContext[Job]!!)
        acquire(request)
        mutex.withLock {
            try {
                block()
            } finally {
                current.compareAndSet(request, null)
            }
        }
    }

    private fun acquire(request: MutationRequest) {
        while (true) {
            val current = this.current.get()
            // Equal priority is not lower, so a same-priority newcomer pre-empts the current one.
            if (current != null && request.priority < current.priority) {
                throw CancellationException(
                    "Current mutation had a higher priority"
                )
            }
            // Retries from a fresh read if another caller changed the slot after the get.
            if (this.current.compareAndSet(current, request)) {
                current?.job?.cancel()
                return
            }
        }
    }
}
