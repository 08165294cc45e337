package com.dormevan.secretmenu.overlay

import o.getNativeCurve
import o.getPhysicalSize
import o.getVideoConfigurations

/**
 *  Custom Observer used to react to activity lifecycle events.
 *
 *  It reacts only to ON_START and ON_DESTROY, running the matching action.
 */
internal class ActivityLifecycleObserver(
    // Action to be performed on activity's onStart.
    val onStartAction: () -> Unit,
    // Action to be performed on activity's onDestroy.
    val onDestroyAction: () -> Unit
) : getPhysicalSize {

    /**
     * Runs on every ON_START, so the action repeats each time the activity restarts.
     */
    @getVideoConfigurations(getNativeCurve.createSpecializedTypeReference.ON_START)
    fun onStart() {
        onStartAction()
    }

    /**
     * Runs when the activity is destroyed, after which it gets no further start events.
     */
    @getVideoConfigurations(getNativeCurve.createSpecializedTypeReference.ON_DESTROY)
    fun onDestroy() {
        onDestroyAction()
    }
}
