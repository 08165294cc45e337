/*
 * Receives completion of a Void task and does nothing, whatever the task's outcome.
 */
package com.calmezo.firstlight.features

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal object LocationFeatureCompleteListener : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) { }

}
