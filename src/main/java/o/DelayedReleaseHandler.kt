/*
 * Schedules delayed main-thread messages for a current or pending Holder, each of which weakly
 * references a Viewable. The methods here read current, pending and a holder's paused flag only
 * while holding lock, because handleMessage runs on the main looper while callers may run on other
 * threads. Each holder is also the message token, so removeCallbacksAndMessages(holder) cancels
 * only that holder's queued messages.
 */
package o

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class DelayedReleaseHandler : Handler.Callback {

    interface Viewable {
        fun fraction(widthSpec: Long, maxWidth: FractionParams): Float
    }

    class Holder {
        @JvmField
        var paused: Boolean = false
        @JvmField
        var ref: WeakReference<Viewable>? = null
    }

    @JvmField
    val lock: Any = Any()
    @JvmField
    val handler = Handler(Looper.getMainLooper(), this)

    @JvmField
    var current: Holder? = null
    @JvmField
    var pending: Holder? = null

    fun pause(viewable: Viewable?) = synchronized(lock) {
        current.let {
            // Only the current holder's own viewable can pause it, and only while it is running,
            // so a second pause does nothing.
            if (matches(viewable) && it?.paused == false) {
                it.paused = true
                handler.removeCallbacksAndMessages(it)
            }
        }
    }

    fun resume(viewable: Viewable?) = synchronized(lock) {
        current.let {
            if (matches(viewable) && it?.paused == true) {
                it.paused = false
                // Clearing before re-sending leaves one timeout queued, which starts again at the
                // full 2750 ms.
                handler.removeCallbacksAndMessages(it)
                handler.sendMessageDelayed(handler.obtainMessage(0, it), 2750L)
            }
        }
    }

    fun isTracking(viewable: Viewable?) = synchronized(lock) {
        // Matches by identity against current or pending, so a null argument or a cleared weak
        // reference never matches; a stored holder whose ref is null makes the !! throw.
        matches(viewable) || pending.let { it != null && viewable != null && viewable === it.ref!!.get() }
    }

    /**
     * Synchronized by caller.
     */
    private fun matches(viewable: Viewable?): Boolean {
        return current.let { it != null && viewable != null && viewable === it.ref!!.get() }
    }

    /**
     * Callback after set duration.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 0) return false

        var viewable: Viewable?

        val holder: Holder = msg.obj as Holder

        synchronized(lock) {
            // A message whose holder is no longer current or pending still returns true, so it is
            // consumed without further work.
            if (current === holder || pending === holder) {
                viewable = holder.ref!!.get()
                if (viewable != null) {
                    handler.removeCallbacksAndMessages(holder)
                }
            }
        }

        return true
    }

    companion object {
        @JvmField
        var instance: DelayedReleaseHandler? = null
    }
}
