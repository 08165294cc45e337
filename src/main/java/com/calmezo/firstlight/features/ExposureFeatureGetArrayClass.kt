package com.calmezo.firstlight.features

import o.getId

/**
 * Copies a new Int value into the exposure LiveData when it differs from the current one.
 */
internal object ExposureFeatureGetArrayClass : getId<Any?> {
    override fun getArrayClass(newValue: Any?) {
        val value = newValue as Int?
        value?.also {
            // Only a changed value is written, so an equal value is not stored again; null is
            // ignored.
            if ((ExposureFeature.createSpecializedTypeReference().getComponentType() as Number).toInt() != it) {
                ExposureFeature.createSpecializedTypeReference().getArrayClass(it)
            }
        }
    }
}
