/*
 * Routes double-tap and confirmed single-tap gestures from a GestureDetector to objects reached
 * through the outer getArrayClass instance, and reports each tap as consumed. Every callback also
 * advances the shared companion counters stateA and stateB modulo 128. In each callback the parity
 * of an intermediate sum decides whether it returns or throws, so the result depends on the
 * callbacks that ran before it.
 */
package o

import android.view.GestureDetector
import android.view.MotionEvent

class GestureListener internal constructor(private val outer: MediationAdConfiguration.getArrayClass) : GestureDetector.OnDoubleTapListener {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        stateA = (stateB + 121) % 128
        // The view lookup and handleDoubleTap run only when the outer check returns false;
        // otherwise only the counters move.
        if (!MediationAdConfiguration.getArrayClass.`MediaBrowserCompat$MediaItem`(outer)) {
            stateB = (stateA + 15) % 128
            val view = MediationAdConfiguration.getArrayClass.TypeReference(outer)
            if (view == null) {
                stateB = (stateA + 65) % 128
                ArrayUtils.createSpecializedTypeReference("")
                stateB = (stateA + 81) % 128
            }
            view!!.handleDoubleTap(e)
            stateB = (stateA + 113) % 128
        }
        // For example, starting from stateB 1 with the branch skipped, next is 12, so stateA
        // becomes 12 and the method returns true.
        val next = stateB + 11
        stateA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val entry = stateA + 33
        stateB = entry % 128
        val handled = MediationAdConfiguration.getArrayClass.`MediaBrowserCompat$MediaItem`(outer)
        if (entry % 2 == 0) {
            throw NullPointerException()
        }
        var callback: MediationAdLoadCallback? = null
        // The outer check picks the callback method: TypeReference$SpecializedTypeReference when
        // it passes, read when it fails, on the object returned by RemoteActionCompatParcelizer.
        if (handled) {
            MediationAdConfiguration.getArrayClass.`MediaBrowserCompat$CustomActionResultReceiver`(outer)
            val loaded = MediationAdConfiguration.getArrayClass.RemoteActionCompatParcelizer(outer)
            if (loaded != null) {
                callback = loaded
            } else {
                val step = stateA + 51
                stateB = step % 128
                ArrayUtils.createSpecializedTypeReference("")
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
            }
            callback!!.`TypeReference$SpecializedTypeReference`()
            stateA = (stateB + 105) % 128
        } else {
            val step = stateA + 29
            stateB = step % 128
            val loaded = MediationAdConfiguration.getArrayClass.RemoteActionCompatParcelizer(outer)
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            if (loaded != null) {
                callback = loaded
                stateA = (stateB + 31) % 128
            } else {
                val fallback = stateB + 33
                stateA = fallback % 128
                if (fallback % 2 == 0) {
                    ArrayUtils.createSpecializedTypeReference("viewModel")
                } else {
                    ArrayUtils.createSpecializedTypeReference("")
                    throw ArithmeticException("/ by zero")
                }
            }
            callback!!.read()
            stateB = (stateA + 103) % 128
        }
        stateB = (stateA + 97) % 128
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        val first = stateB + 99
        stateA = first % 128
        // The result is the parity of stateB + 99, taken before the second update; with stateB 1
        // the sum is 100, giving true, and the second sum 126 is even, so true is returned.
        val result = first % 2 == 0
        val second = stateB + 125
        stateA = second % 128
        if (second % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    companion object {
        // Rolling counters advanced on every callback; their parity selects the branch taken.
        private var stateA = 0
        private var stateB = 1
    }
}
