/*
 * Passes a non-null Int argument, with ExposureFeature.getArrayClass_3, to
 * ExposureFeature.TypeReference; null does nothing.
 */
package com.calmezo.firstlight.features

internal object ExposureIndexHandler : (Any?) -> Unit{
    override fun invoke(p1: Any?) {
        val index = p1 as Int? ?: return
        ExposureFeature.TypeReference(ExposureFeature.getArrayClass_3,index)
    }
}
