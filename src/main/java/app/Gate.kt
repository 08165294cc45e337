/*
 * Lets coroutines suspend until the gate is open, guarding the flag and the waiting continuations
 * with one lock. It starts open, so await() returns at once.
 */
package app

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class Gate {
    val lock = Any()
    var awaiters: MutableList<Continuation<Unit>> = ArrayList()
    var spareAwaiters: MutableList<Continuation<Unit>> = ArrayList()
    var gateOpen = true

    fun isOpen(): Boolean {
        synchronized(lock) {
            return gateOpen
        }
    }

    suspend fun await() {
        if(isOpen())
            return
        // The flag is checked again under the lock because it may change after isOpen(); a
        // cancelled waiter is removed from awaiters.
        suspendCancellableCoroutine<Unit> { cmp ->
            synchronized(lock){
                if(gateOpen) {
                    cmp.resume(Unit)
                    return@suspendCancellableCoroutine
                }
                awaiters.add(cmp)
            }
            cmp.invokeOnCancellation {
                synchronized(lock){
                    awaiters.remove(cmp)
                }
            }
        }
    }
}
