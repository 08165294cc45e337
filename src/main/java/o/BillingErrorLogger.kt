/*
 * Reports billing error messages to Crashlytics as wrapped exceptions and prints their stack
 * traces; resets are ignored.
 */
package o

import com.google.firebase.crashlytics.FirebaseCrashlytics

class BillingErrorLogger() : ErrorListener {
    override fun onError(message: String) {
        // The exception supplies the stack trace that Crashlytics records.
        val e = IllegalArgumentException("Billing error: $message")
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    override fun onReset(message: String) {
        //do nothing
    }

}
