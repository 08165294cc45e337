/*
 * On each run, calls trigger() on its NullGuards.Trigger count times, unless
 * FirstlightAnalytics.elapsedTime() is still at most 3000.
 */
package o

import android.content.Context
import com.calmezo.firstlight.firebase.FirstlightAnalytics

class DeviceCountdown(context: Context) : Runnable {

    private val reference = NullGuards.Trigger(context)

    private var count = 1

    /**
     * A count of zero or less makes run trigger nothing.
     */
    fun setCount(count: Int) {
        this.count = count
    }

    override fun run() {
        FirstlightAnalytics.elapsedTime().let { ts ->
            if (ts <= 3000L) return
        }
        for (i in 0 until count) reference.trigger()
    }

}
