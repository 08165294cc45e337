/*
 * Caches a value of type R along with a lifecycle observer, and drops the cached value when the
 * lifecycle owner notifies the observer. clearValue nulls the value, passes the observer to the
 * owner's lifecycle, and then posts onCleared to the main thread. The nested ExceptionHandler
 * passes every uncaught exception, with its stored delegate and provider, to
 * CrashHandler.handleUncaughtException.
 */
package com.dormevan.base.extensions.viewbinding

import android.os.Handler
import android.os.Looper
import o.ActiveLVProvider
import common.CrashHandler
import o.getNative16x9Resolutions
import o.`getStreamConfigurationMap$camera_utils_release`
import o.setNavigationContentDescription
import o.setOf

abstract class ViewBindingProperty<R, T : setNavigationContentDescription> : setOf<R, T> {
    /**
     * A null value means nothing is cached, and clearValue treats that as already cleared.
     */
    private var value: R? = null
    private var lifecycleObserver: ClearOnDestroyLifecycleObserver? = null

    protected abstract fun getLifecycleOwner(): `getStreamConfigurationMap$camera_utils_release`

    /**
     * Clears the property when the lifecycle owner notifies it.
     */
    private inner class ClearOnDestroyLifecycleObserver : getNative16x9Resolutions {
        override fun containsTypeVariable(owner: `getStreamConfigurationMap$camera_utils_release`) {
            clearValue(this@ViewBindingProperty)
        }
    }

    /** Forwards uncaught exceptions to [CrashHandler]. */
    class ExceptionHandler private constructor() :
        Thread.UncaughtExceptionHandler {
        private var delegate: CrashHandler? = null
        private var provider: ActiveLVProvider? = null

        /**
         * Either argument may be null, and both are passed on unchanged.
         */
        constructor(delegate: CrashHandler?, provider: ActiveLVProvider?) : this() {
            this.delegate = delegate
            this.provider = provider
        }

        override fun uncaughtException(thread: Thread, e: Throwable) {
            CrashHandler.handleUncaughtException(delegate, provider, thread, e)
        }
    }

    companion object {
        /**
         * This handler is bound to the main looper, so callbacks posted to it run on the main
         * thread after the current message finishes.
         */
        private val handler = Handler(Looper.getMainLooper())

        fun clearValue(property: ViewBindingProperty<*, *>) {
            // This guard makes repeated calls harmless: a second call sees null and returns
            // without touching the lifecycle or posting again.
            if (property.value != null) {
                property.value = null
                property.getLifecycleOwner().lifecycle.containsTypeVariable(property.lifecycleObserver)
                handler.post { onCleared(property) }
            }
        }

        fun onCleared(property: ViewBindingProperty<*, *>) {
        }
    }
}
