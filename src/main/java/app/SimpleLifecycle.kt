/*
 * Tracks a started state and a destroyed state and forwards each change to registered listeners.
 * Listeners are held weakly, so one no longer referenced elsewhere drops out without a call to
 * onRemoved. Adding a listener replays the current state to it at once, and each dispatch loops
 * over a snapshot, so callbacks that add or remove listeners do not disturb the loop.
 */
package app

import android.content.Context
import java.util.Collections
import java.util.WeakHashMap

class SimpleLifecycle : Lifecycle {
    private var isStarted = false
    private var isDestroyed = false

    // Listeners are held weakly.
    private val options = Collections.newSetFromMap(
        WeakHashMap<LifecycleListener, Boolean>()
    )

    /**
     * Destroyed takes precedence over started; a lifecycle that was never started sends onStop to
     * the newcomer.
     */
    override fun onChanged(options: LifecycleListener) {
        this.options.add(options)
        if (isDestroyed) {
            options.onDestroy()
        } else if (isStarted) {
            options.onStart()
        } else {
            options.onStop()
        }
    }

    override fun onRemoved(options: LifecycleListener) {
        this.options.remove(options)
    }

    // Dispatching iterates over a copy of the listeners.
    fun onDestroy() {
        // Nothing clears this flag, so after onDestroy every newly added listener receives only
        // onDestroy.
        isDestroyed = true
        for (observer in CollectionUtil.snapshot(options)) {
            observer.onDestroy()
        }
    }

    fun onStart() {
        isStarted = true
        for (observer in CollectionUtil.snapshot(options)) {
            observer.onStart()
        }
    }

    fun onStop() {
        isStarted = false
        for (observer in CollectionUtil.snapshot(options)) {
            observer.onStop()
        }
    }

    companion object {
        @JvmStatic
        fun create(
            context: Context,
            channel: ActionChannel,
            list1: List<Any>,
            list2: List<Any>
        ): ChannelController {
            val valueClassName = NoOpAction
            return ChannelController.create(
                context,
                channel,
                list1,
                list2,
                valueClassName
            )
        }
    }
}
