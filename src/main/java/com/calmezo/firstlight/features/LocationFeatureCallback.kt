/*
 * Passes each location result's last location to LocationFeature, and restarts the tracker when
 * location becomes available while the feature is enabled and tracking.
 */
package com.calmezo.firstlight.features

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

internal class LocationFeatureCallback internal constructor() : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        LocationFeature.handleLocation(locationResult.lastLocation)
    }

    override fun onLocationAvailability(availability: LocationAvailability?) {
        super.onLocationAvailability(availability)
        // Null availability is ignored; all three guards must pass, so availability alone never
        // turns tracking on.
        availability?.run {
            if (!LocationFeature.enabled.value!!) return
            if (!isLocationAvailable) return
            if (!LocationFeature.isTracking) return

            LocationFeature.tracker.setTracking(true)
        }
    }

}
