package com.calmezo.firstlight.features

import o.AeController
import o.getId

/** Forwards an incoming non-null value to the feature's current target, if there is one. */
internal class ExposureValueObserver<T> : getId<Int> {

    companion object {

        @JvmField
        val instance = ExposureValueObserver<Any>()
    }

    override fun getArrayClass(value: Int?) {
        // Null updates carry nothing to forward and are ignored.
        if (value == null) {
            return
        }
        val intValue: Int = value
        ExposureFeature.getRawType()
        // With no current target, the value is silently discarded.
        val result: AeController? = ExposureFeature.TypeReference()
        result?.getArrayClass(intValue)
    }
}
