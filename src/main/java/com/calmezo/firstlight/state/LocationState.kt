package com.calmezo.firstlight.state

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.calmezo.persistence.PropertyManager
import common.ContextProvider
import o.LocationLiveData
import o.LocationStateListener
import o.PersistedProperty

/**
 * Where the pictures are taken. While location tagging is on (the persisted property `location`) and
 * the app may read the device's location, the started camera screen requests it (o.LocationLiveData:
 * the last known location, then updates), and [handleLocation] keeps the one that came last; a picture
 * is tagged with [location]. The camera screen registers it with its lifecycle, last.
 */
object LocationState : DefaultLifecycleObserver {
    private val enabled = PersistedProperty("location", false)
    private var tagging: Boolean by enabled

    @Volatile
    private var last: Location? = null
    private var updates: LocationLiveData? = null
    private var owner: LifecycleOwner? = null
    private val listener = LocationStateListener()

    override fun onCreate(owner: LifecycleOwner) {
        PropertyManager.TypeReference().TypeReference(enabled)
    }

    override fun onStart(owner: LifecycleOwner) {
        this.owner = owner
        startUpdates()
    }

    override fun onStop(owner: LifecycleOwner) {
        stopUpdates()
        this.owner = null
    }

    /** Location tagging on or off: on, a started screen requests the location at once; off, the last one is forgotten. */
    fun setEnabled(enabled: Boolean) {
        tagging = enabled
        if (enabled) {
            startUpdates()
        } else {
            stopUpdates()
            last = null
        }
    }

    /** The device's location, as its requests give it. */
    @JvmStatic
    fun handleLocation(location: Location) {
        last = location
    }

    /** The location that a picture taken now is tagged with: none while tagging is off or no location is known. */
    fun location(): Location? = if (tagging) last else null

    /** The device's locations while they are requested. */
    fun locations(): LiveData<Location>? = updates

    private fun startUpdates() {
        val owner = owner ?: return
        if (updates != null || !tagging || !permitted()) return
        updates = LocationLiveData(ContextProvider.getContext()).also { it.observe(owner, listener) }
    }

    private fun stopUpdates() {
        updates?.removeObserver(listener)
        updates = null
    }

    private fun permitted(): Boolean = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextProvider.getContext().checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
