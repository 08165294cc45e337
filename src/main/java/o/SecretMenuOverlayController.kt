/*
 * Installs a full-screen touch-forwarding layout over an activity's content and hands each touch
 * it reports to the dispatcher. observe attaches the layout at once when the lifecycle value is at
 * least STARTED. It then registers an ActivityLifecycleObserver whose two callbacks attach and
 * detach the layout. attachOverlay reuses a layout already found under the decor view, and
 * detachOverlay removes it from its parent. The methods step two shared companion counters modulo
 * 128, and each step's parity picks whether a method continues, returns or throws.
 */
package o

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.FrameLayout
import com.dormevan.secretmenu.overlay.ActivityLifecycleObserver
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

class SecretMenuOverlayController(private val dispatcher: OverlayTouchDispatcher) : TouchForwardLayout.TouchListener {

    /**
     * The dispatcher always sees the event before parity decides the result. From the initial
     * guardState of 1, guardCounter becomes 60 and step is 173, which is odd, so true is returned.
     * An even step throws after the event was already dispatched.
     */
    override fun onTouch(event: MotionEvent): Boolean {
        guardCounter = (guardState + 59) % 128
        dispatcher.onTouch(event)
        val step = guardCounter + 113
        guardState = step % 128
        if (step % 2 != 0) {
            return true
        }
        throw ArithmeticException("/ by zero")
    }

    fun observe(receiver: ComponentActivity) {
        guardState = (guardCounter + 71) % 128
        // Attach immediately only when the lifecycle is already at STARTED or later. An even
        // counter step below clears this and skips the immediate attach.
        var shouldAttach = receiver.lifecycle.getArrayClass() >= Lifecycle.State.STARTED
        if (shouldAttach) {
            val step = guardCounter + 75
            guardState = step % 128
            if (step % 2 == 0) {
                shouldAttach = false
            }
        }

        if (shouldAttach) {
            attachOverlay(receiver as Activity)
            guardState = (guardCounter + 109) % 128
        }
        // Registered whether or not the immediate attach ran, so later lifecycle callbacks can
        // still attach or detach the layout.
        receiver.lifecycle.createSpecializedTypeReference(
            ActivityLifecycleObserver(
                { attachOverlay(receiver as Activity) },
                { detachOverlay(receiver as Activity) }
            )
        )
    }

    private fun attachOverlay(activity: Activity) {
        // -1 is MATCH_PARENT, so the layout covers the whole content area in both directions.
        val params = FrameLayout.LayoutParams(-1, -1)
        // Looking up by id first lets a repeated attach reuse the existing layout instead of
        // stacking another.
        var overlay: TouchForwardLayout? = activity.window.decorView.findViewById(2131362409)
        if (overlay == null) {
            val step = guardState + 81
            guardCounter = step % 128
            // Inflated without a parent, then layered over the activity's content through
            // addContentView with the full-size params.
            val view = activity.layoutInflater.inflate(2131558573, null)
            activity.addContentView(view, params)
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            // On a null inflation result, decodeString builds a message in out, and that message
            // is thrown.
            if (view == null) {
                val sign = SystemClock.elapsedRealtimeNanos().compareTo(0L)
                val out = arrayOfNulls<Any>(1)
                decodeString(
                    true,
                    25 - sign,
                    ExpandableListView.getPackedPositionGroup(0L) + 124,
                    94 - (ViewConfiguration.getEdgeSlop() shr 16),
                    charArrayOf(),
                    out
                )
                throw NullPointerException((out[0] as String).intern())
            }
            // The inflated root must be a TouchForwardLayout, otherwise the cast throws
            // ClassCastException.
            overlay = view as TouchForwardLayout
        }
        // A found layout and a new one both get the current activity and this controller as
        // listener, which routes touches to onTouch.
        overlay.setActivity(activity)
        overlay.setTouchListener(this)
        val step = guardCounter + 71
        guardState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    companion object {
        // Control-flow counters; their parity decides the guarded branches.
        private var guardCounter: Int = 0
        private var guardState: Int = 1
        private var charOffset: Int = 26

        /**
         * Uses the same id as attachOverlay. If the view is absent or its parent is not a
         * ViewGroup, nothing is removed, but the trailing counter step still runs.
         */
        private fun detachOverlay(activity: Activity) {
            val overlay = activity.window.decorView.findViewById<TouchForwardLayout>(2131362409)
            if (overlay != null) {
                val parent = overlay.parent
                val group: ViewGroup?
                if (parent is ViewGroup) {
                    group = parent
                } else {
                    guardCounter = (guardState + 1) % 128
                    group = null
                }
                if (group != null) {
                    val removeStep = guardState + 105
                    guardCounter = removeStep % 128
                    group.removeView(overlay)
                    if (removeStep % 2 != 0) {
                        throw NullPointerException()
                    }
                    guardState = (guardCounter + 67) % 128
                }
            }
            val step = guardCounter + 17
            guardState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        // Shifts, rotates and optionally reverses the given characters into a string.
        private fun decodeString(
            reverse: Boolean,
            rotation: Int,
            offset: Int,
            length: Int,
            chars: CharArray,
            out: Array<Any?>
        ) {
            // Held under DecoderState.lock because index, current and shift are shared fields.
            val result = synchronized(DecoderState.lock) {
                var decoded = CharArray(length)
                DecoderState.index = 0
                while (DecoderState.index < length) {
                    DecoderState.current = chars[DecoderState.index]
                    // Each char becomes chars[i] + offset - charOffset. For example, with offset
                    // 30 and charOffset 26, 'a' becomes 'e'. chars must hold at least length
                    // entries.
                    decoded[DecoderState.index] = DecoderState.current + offset
                    decoded[DecoderState.index] = decoded[DecoderState.index] - charOffset
                    DecoderState.index++
                }
                // Rotates left by rotation, which must not exceed length. For "abcde" with
                // rotation 2, "ab" goes to the end and "cde" to the front, giving "cdeab".
                if (rotation > 0) {
                    DecoderState.shift = rotation
                    val copy = CharArray(length)
                    System.arraycopy(decoded, 0, copy, 0, length)
                    System.arraycopy(copy, 0, decoded, length - DecoderState.shift, DecoderState.shift)
                    System.arraycopy(copy, DecoderState.shift, decoded, 0, length - DecoderState.shift)
                }
                // Reversal follows rotation, so "cdeab" becomes "baedc".
                if (reverse) {
                    val reversed = CharArray(length)
                    DecoderState.index = 0
                    while (DecoderState.index < length) {
                        reversed[DecoderState.index] = decoded[length - DecoderState.index - 1]
                        DecoderState.index++
                    }
                    decoded = reversed
                }
                String(decoded)
            }
            // The string is returned to the caller through out[0], not as a return value.
            out[0] = result
        }
    }
}
