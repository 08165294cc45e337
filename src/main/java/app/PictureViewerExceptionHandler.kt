/*
 * Handles uncaught coroutine failures by reporting each one to Crashlytics, then printing its
 * stack trace locally.
 */
package app

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PictureViewerExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Wrapping keeps the original exception as the cause, so the report carries the fixed
        // message along with the underlying trace.
        FirebaseCrashlytics.getInstance().recordException(
            RuntimeException("PictureViewerViewModelFailed", exception)
        )
        exception.printStackTrace()
    }
}
