/*
 * Hands a non-null location from a successful task to LocationFeature.handleLocation; null results
 * are dropped.
 */
package com.calmezo.firstlight.features

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

internal class LocationResultListener<TResult> : OnSuccessListener<Any?> {
    override fun onSuccess(`object`: Any?) {
        val l = `object` as Location?
        l?.let { LocationFeature.handleLocation(it) }
    }
}
