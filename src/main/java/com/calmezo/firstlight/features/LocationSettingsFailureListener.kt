/*
 * Reacts to a failed location-settings check according to its status code. When the settings can
 * be resolved, it writes a Crashlytics log line, records an analytics event and shows the system
 * resolution dialog over the given activity. When they cannot be changed, a wrapped explanation is
 * reported to Crashlytics, and any other status is reported as it is.
 */
package com.calmezo.firstlight.features

import android.app.Activity
import android.content.IntentSender
import com.calmezo.firstlight.firebase.FirstlightAnalytics
import com.calmezo.utils.CalmezoException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class LocationSettingsFailureListener internal constructor(private val activity: Activity) : OnFailureListener {
    override fun onFailure(ex: Exception) {
        // Status codes are read from ApiException, so every failure passed here is expected to be
        // one.
        val exception = ex as ApiException
        when (exception.statusCode) {
            CommonStatusCodes.RESOLUTION_REQUIRED -> {
                FirebaseCrashlytics.getInstance()
                    .log("Location settings are not satisfied. Attempting to upgrade location settings ")
                FirstlightAnalytics.logLocationRequest()
                try {
                    val rae = ex as ResolvableApiException
                    // The dialog's outcome returns to the activity's onActivityResult with request
                    // code 2; send and cast failures are swallowed without logging.
                    rae.startResolutionForResult(activity, 2)
                } catch (sie: IntentSender.SendIntentException) {
                    // Ignore the error.
                } catch (cce: ClassCastException) {
                    // Ignore the error.
                }
            }
            // Recorded as a non-fatal report that keeps the original exception as its cause.
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                // Location settings are inadequate, and cannot be fixed here. Dialog
                // not created.
                FirebaseCrashlytics.getInstance()
                    .recordException(CalmezoException("Location settings are inadequate, and cannot be fixed here. Fix in Settings.",
                        ex))
            }
            else -> FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
