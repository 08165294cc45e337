/*
 * Connects views and Play services tasks to other code. One listener passes its AdChoicesView to
 * AdChoicesView.open on click, one callback cancels a CancellationTokenSource, and one completion
 * listener turns a finished Task into a resume or cancel on a CancellableCallback.
 */
package o

import android.view.View
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation

class ActionClickListener(private val adChoicesView: AdChoicesView) : View.OnClickListener {
    override fun onClick(view: View?) {
        AdChoicesView.open(adChoicesView)
    }

    class CancelCallback(private val source: CancellationTokenSource) : (Any?) -> Unit {
        override fun invoke(it: Any?) {
            source.cancel()
        }
    }

    class CompletionListener(private val continuation: CancellableCallback) :
        OnCompleteListener<Any?> {
        @Suppress("UNCHECKED_CAST")
        override fun onComplete(task: Task<Any?>) {
            // An exception wins over cancellation: only a task with no exception is checked for
            // cancellation, which cancels the callback with a null cause instead of resuming it.
            val exception: Exception? = task.getException()
            if (exception == null) {
                if (task.isCanceled()) {
                    continuation.cancel(null)
                } else {
                    (continuation as Continuation<Any?>).resumeWith(Result.success(task.getResult()))
                }
            } else {
                (continuation as Continuation<Any?>).resumeWith(Result.failure(exception))
            }
        }
    }
}
