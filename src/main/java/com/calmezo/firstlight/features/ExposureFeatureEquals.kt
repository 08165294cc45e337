package com.calmezo.firstlight.features

import com.calmezo.firstlight.threadUtils.ThreadPool
import java.util.concurrent.TimeUnit
import o.getId

/**
 * Forwards a new Float value to the exposure task and schedules it immediately,
 * but only while the mode value is 5.
 */
internal object ExposureFeatureEquals : getId<Any?> {
    override fun getArrayClass(newValue: Any?) {
        val value = newValue as Float?
        if ((ExposureFeature.hashCode_2.getComponentType() as Number).toInt() == 5) {
            // A null value leaves the task untouched and unscheduled, even in mode 5.
            value?.also {
                val task = ExposureFeature.containsTypeVariable()
                task.exposureValue = it
                // Zero delay queues the task to run as soon as the pool allows.
                ThreadPool.getArrayClass(task as Runnable, 0L, TimeUnit.SECONDS)
            }
        }
    }
}
