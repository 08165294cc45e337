package com.dormevan.secretmenu.overlay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent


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
) : LifecycleObserver {

    /**
     * Runs on every ON_START, so the action repeats each time the activity restarts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        onStartAction()
    }

    /**
     * Runs when the activity is destroyed, after which it gets no further start events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        onDestroyAction()
    }
}
