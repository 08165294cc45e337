/*
 * A one-argument function object that ignores its argument, attaches the held activity to
 * LocationState, and returns Unit.
 */
package o

import android.app.Activity
import com.calmezo.firstlight.state.LocationState
import kotlin.jvm.internal.Lambda

class LocationPermissionCheck(private val activity: Activity?) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        checkLocationState()
        return Unit
    }

    private fun checkLocationState() {
        // The activity must be non-null and implement LocationHost, or this throws.
        LocationState.attach(activity!! as LocationHost)
    }

}
