/*
 * Resumes the awaiter once the lifecycle reaches targetState, with map's result or the exception
 * it throws, or fails it with LifecycleDestroyedException on ON_DESTROY.
 */
package o

import androidx.lifecycle.LifecycleDestroyedException

class LifecycleStateObserver(
    private val lifecycle: Lifecycle,
    private val map: () -> Any?,
    private val awaiter: Awaiter<Any?>,
    private val targetState: Lifecycle.State,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.upTo(targetState)) {
            // Removed before resuming, so later events cannot resume the awaiter a second time.
            lifecycle.removeObserver(this)
            awaiter.resumeWith(kotlin.runCatching(map))
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycle.removeObserver(this)
            awaiter.resumeWith(Result.failure(LifecycleDestroyedException()))
        }
    }
}
