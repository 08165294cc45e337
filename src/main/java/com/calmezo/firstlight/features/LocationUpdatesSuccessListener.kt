/*
 * When its task succeeds, asks LocationFeature's fused client for repeated updates, sent to the
 * given callback.
 */
package com.calmezo.firstlight.features

import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.tasks.OnSuccessListener

internal class LocationUpdatesSuccessListener<TResult> internal constructor(
    private val locationCallback: LocationCallback
) : OnSuccessListener<Any?> {
    override fun onSuccess(`object`: Any?) {
        // Skipped silently while fusedClient is null; a new request is built on each call, and
        // callbacks run on the calling thread's Looper.
        LocationFeature.fusedClient?.requestLocationUpdates(
            LocationFeature.createLocationRequest(),
            locationCallback,
            Looper.myLooper()
        )
    }
}
