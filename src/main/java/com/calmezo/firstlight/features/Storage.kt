/*
 * Keeps the chosen storage location valid as storage volumes appear and disappear. Registered as a
 * lifecycle observer, ON_CREATE binds the preference observer and records the current storage
 * list; the owner must also be a Context, since it is cast to one. Each ON_RESUME re-reads the
 * list, signals storageChanged when it differs, and resets a saved location that is no longer
 * present to "external_primary".
 */
package com.calmezo.firstlight.features

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.calmezo.persistence.PropertyManager
import common.ContextProvider
import common.Preference
import common.StorageUtils

object Storage : LifecycleObserver {
    private val storageLocationPref = Preference.StringPreference("storage_location", "external_primary")
    /**
     * Reads and writes the "storage_location" preference; it falls back to "external_primary" when
     * nothing is stored.
     */
    var storageLocation: String by storageLocationPref

    val storageChanged = MutableLiveData<Boolean>()

    private val storageLocationObserver = Observer<String> { }

    private var availableStorages = arrayListOf<String>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate(owner: LifecycleOwner) {
        PropertyManager.getPreferences().observe(storageLocationPref)
        // Drop any earlier registration before binding the observer to this owner
        storageLocationPref.removeObserver(storageLocationObserver)
        storageLocationPref.observe(owner, storageLocationObserver)
        availableStorages = StorageUtils.storageLocations(owner as Context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        refreshStorage()
    }

    fun hasMultipleStorages(context: Context): Boolean {
        return StorageUtils.isSupported() && StorageUtils.storageLocations(context).size > 1
    }

    fun refreshStorage() {
        val storages = StorageUtils.storageLocations(ContextProvider.getContext())
        // List equality compares entries in order, so a reordered list also counts as a change.
        if (storages != availableStorages) {
            // Setting LiveData.value directly must happen on the main thread.
            storageChanged.value = true
            availableStorages = storages
        }
        if (!containsStorage(storageLocation)) {
            storageLocation = "external_primary"
        }
    }

    /**
     * Queries the storage list again instead of using availableStorages, and matches only exact
     * names.
     */
    private fun containsStorage(storageName: String): Boolean {
        val ctx = ContextProvider.getContext()
        StorageUtils.storageLocations(ctx).filter { s -> s == storageName }.apply {
            if (any()) return true
        }
        return false
    }

    /** The storage that the settings chose ([setStorage]). */
    @JvmStatic
    fun setValue(storage: String) = setStorage(storage)

    fun setStorage(storage: String?) {
        applyStorage(storage)
    }

    private fun applyStorage(storage: String?) {
        // A null choice is ignored and leaves the current storage unchanged.
        storage?.let { StorageUtils.updateStorage(it) }
    }
}
