package com.dormevan.secretmenu.overlay

import o.forStringMap
import o.getNativeCurve
import o.getPhysicalSize
import o.getVideoConfigurations
import o.validate

/**
 *  Custom Observer used to react to activity lifecycle events.
 *
 *  It reacts only to ON_START and ON_DESTROY, running the matching action.
 */
internal class ActivityLifecycleObserver(
    // Action to be performed on activity's onStart.
    val onStartAction: forStringMap<validate>,
    // Action to be performed on activity's onDestroy.
    val onDestroyAction: forStringMap<validate>
) : getPhysicalSize {

    /**
     * Runs on every ON_START, so the action repeats each time the activity restarts.
     */
    @getVideoConfigurations(TypeReference = getNativeCurve.createSpecializedTypeReference.ON_START)
    fun onStart() {
        onStartAction.L_()
    }

    /**
     * Runs when the activity is destroyed, after which it gets no further start events.
     */
    @getVideoConfigurations(TypeReference = getNativeCurve.createSpecializedTypeReference.ON_DESTROY)
    fun onDestroy() {
        onDestroyAction.L_()
    }
}
