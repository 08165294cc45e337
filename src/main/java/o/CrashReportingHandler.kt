/*
 * Records each uncaught coroutine failure in Crashlytics, wrapped in a RuntimeException with a
 * fixed message, and prints its stack trace.
 */
package o

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CrashReportingHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler{

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The original exception is kept as the cause, so its own stack survives the wrapping.
        FirebaseCrashlytics.getInstance().recordException(RuntimeException("ActivityViewModelFailed", exception))
        exception.printStackTrace()
    }
}
