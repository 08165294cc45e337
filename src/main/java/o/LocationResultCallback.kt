/*
 * Forwards each location in a fused-provider result, in order, to the LiveData, so the last one in
 * the batch becomes its value.
 */
package o

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationResultCallback(private val locationData: LocationLiveData) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        locationResult.let {
            for (location in it.locations) {
                locationData.setLocation(location)
            }
        }
    }
}
