/*
 * Tracks the device location for an activity, driven by the annotated lifecycle handlers: on
 * create the persisted "location" flag is passed to PropertyManager, on resume permissions are
 * checked and updates started, and on pause updates are removed. startLocationUpdates either
 * fetches the last known location once or, when SkuDetailsParams.getRawType() is true, installs a
 * callback and calls buildRequest, which checks the device location settings before subscribing on
 * the main looper. Every path writes its fix into lastKnownLocation. Because this is an object,
 * all of this state is shared by every caller in the process.
 */
package com.calmezo.firstlight.features

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import com.calmezo.persistence.PropertyManager
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import o.`Purchase$PurchasesResult`
import o.SkuDetailsParams
import o.calcExposureTimeRange
import o.`getCameraInfo$default`
import o.getChildFragmentManager
import o.getEnterTransition
import o.getEnterTransitionCallback
import o.getLayoutInflater
import o.isToneMapCurveSupported

object LocationFeature : getEnterTransitionCallback {

    /**
     * Backing store keyed "location" with default false; isLocationEnabled delegates to it, so
     * reads and writes of that property go through it.
     */
    private val locationEnabled = `getCameraInfo$default`<Boolean>("location", false)
    var isLocationEnabled: Boolean by locationEnabled
    val locationEnabledState: `getCameraInfo$default`<Boolean>
        get() = locationEnabled
    /**
     * Set to true only in onResume, when a permission is granted but
     * isToneMapCurveSupported.getArrayClass returns false; nothing here sets it back to false.
     */
    private val locationStateData = calcExposureTimeRange<Boolean>(false)
    val locationState: calcExposureTimeRange<Boolean>
        get() = locationStateData

    /**
     * These five fields stay null until buildRequest runs, and each call to it replaces them.
     */
    private var fusedClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var settingsRequest: LocationSettingsRequest? = null
    private var settingsClient: SettingsClient? = null

    /**
     * Written by both the one-shot fetch and the update callback, and can be null when no fix
     * exists.
     */
    var lastKnownLocation: Location? = null

    /**
     * Set only on the continuous-update branch and cleared in onPause; the one-shot branch leaves
     * it false.
     */
    private var requesting = false
    val isRequesting get() = requesting
    val fusedLocationProvider get() = fusedClient

    val currentRequest get() = locationRequest

    @getLayoutInflater(getArrayClass = getChildFragmentManager.getComponentType.ON_CREATE)
    private fun registerObserver(lifecycleOwner: getEnterTransition) {
        // Runs on ON_CREATE and registers the location flag; the lifecycle owner argument is not
        // used.
        PropertyManager.TypeReference().TypeReference(locationEnabled)
    }

    @getLayoutInflater(getArrayClass = getChildFragmentManager.getComponentType.ON_RESUME)
    private fun onResume(lifecycleOwner: getEnterTransition) {
        // Does nothing at all while the flag is off.
        if (isLocationEnabled) {
            // Either fine or coarse permission is enough.
            val permissionsGranted = `Purchase$PurchasesResult`.TypeReference().checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                `Purchase$PurchasesResult`.TypeReference()
                .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
            if (permissionsGranted) {
                // The owner is cast to Context and Activity, so it must be an Activity or a
                // ClassCastException is thrown.
                if (isToneMapCurveSupported.getArrayClass(lifecycleOwner as Context)) {
                    startLocationUpdates(lifecycleOwner as Activity)
                } else {
                    locationStateData.TypeReference(true)
                }
            } else {
                // Writing through the delegate clears the stored flag, so later resumes skip
                // location work until it is turned on again.
                isLocationEnabled = false
            }
        }
    }

    @getLayoutInflater(getArrayClass = getChildFragmentManager.getComponentType.ON_PAUSE)
    private fun onPause(lifecycleOwner: getEnterTransition) {
        // Runs only once a callback exists; the completion listener is empty, so a failed removal
        // is ignored.
        locationCallback?.let { cb ->
            val activity = lifecycleOwner as Activity
            fusedClient?.removeLocationUpdates(cb)?.addOnCompleteListener(
                activity,
                OnCompleteListener<Void> { }
            )
        }
        // Cleared even when no callback was ever registered.
        requesting = false
    }

    /**
     * Returns silently when neither permission is granted; on the continuous branch the context
     * must be an Activity because it is cast.
     */
    fun startLocationUpdates(context: Context) {
        val isGranted = `Purchase$PurchasesResult`.TypeReference().checkSelfPermission(
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
            `Purchase$PurchasesResult`.TypeReference()
            .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (isGranted) {
            if (!SkuDetailsParams.getRawType()) {
                // Only the last known location is fetched, without continuous updates.
                try {
                    // This client is local and not stored in fusedClient, so onPause has nothing
                    // to remove for the one-shot path.
                    val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
                    fusedLocationProviderClient.lastLocation.let {
                        it.addOnSuccessListener(
                            OnSuccessListener<Location> { location -> lastKnownLocation = location }
                        )
                        it.addOnFailureListener(
                            OnFailureListener { e -> FirebaseCrashlytics.getInstance().recordException(e) }
                        )
                    }
                } catch (se: SecurityException) {
                    // Raised if the permission is revoked between the check above and this call;
                    // it is recorded rather than rethrown.
                    FirebaseCrashlytics.getInstance().recordException(se)
                }
            } else {
                // A new callback replaces the stored reference on every call.
                locationCallback = object : LocationCallback() {
                    override fun onLocationResult(result: LocationResult) {
                        lastKnownLocation = result.lastLocation
                    }
                }
                requesting = true
                buildRequest(context as Activity, locationCallback!!)
            }
        }
    }

    private fun buildRequest(context: Context, callback: LocationCallback) {
        fusedClient = LocationServices.getFusedLocationProviderClient(context)
        settingsClient = LocationServices.getSettingsClient(context)

        // Example: with interval 60000 and fastestInterval 30000 ms, fixes come about once a
        // minute but can arrive every 30 s when other requests supply them.
        locationRequest = LocationRequest().apply {
            interval = 60_000
            fastestInterval = 30_000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder()
        settingsRequest = builder.apply {
            addLocationRequest(locationRequest!!)
        }.build()
        // The listeners are bound to this activity, so the Tasks library drops them when the
        // activity stops.
        val activity = context as Activity
        // Updates are requested only once the device location settings satisfy the request.
        settingsClient?.checkLocationSettings(settingsRequest)
            ?.addOnSuccessListener(
                activity,
                OnSuccessListener<LocationSettingsResponse> {
                    // Reads the field at success time, so a later buildRequest call may already
                    // have replaced the request.
                    locationRequest?.let { request ->
                        fusedClient?.requestLocationUpdates(request, callback, Looper.getMainLooper())
                    }
                }
            )
            ?.addOnFailureListener(
                activity,
                OnFailureListener { e ->
                    if (e is ResolvableApiException) {
                        // Request code 0 lets the user fix the settings; the outcome goes to the
                        // activity, and failures that cannot be resolved are dropped.
                        e.startResolutionForResult(activity, 0)
                    }
                }
            )
    }
}
