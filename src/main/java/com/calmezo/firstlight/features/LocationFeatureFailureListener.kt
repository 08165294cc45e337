/*
 * Reports task failures by printing the exception's stack trace only.
 */
package com.calmezo.firstlight.features

import com.google.android.gms.tasks.OnFailureListener

internal object LocationFeatureFailureListener : OnFailureListener {

    override fun onFailure(e: Exception) {
        e.printStackTrace()
    }

}
