/*
 * Exposes device location as LiveData: on gaining an observer it posts the cached last fix, then
 * subscribes to fused updates that LocationResultCallback feeds back through setLocation; updates
 * are removed once no observer is active.
 */
package o

import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

class LocationLiveData(context: Context) : LiveData<Location>() {
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    private val locationCallback = LocationResultCallback(this)

    companion object {
        val locationRequest: LocationRequest = LocationRequest.create().apply {
            // Milliseconds: about every 10 s, never faster than every 5 s.
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
    }

    override fun onActive() {
        super.onActive()

        // Skipped when no fix is cached.
        fusedLocationClient.lastLocation.addOnSuccessListener { it?.also { value = it } }

        // The main looper is used because the LiveData value setter must run on the main thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    override fun onInactive() {
        super.onInactive()

        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    internal fun setLocation(location: Location) {
        value = location
    }
}
