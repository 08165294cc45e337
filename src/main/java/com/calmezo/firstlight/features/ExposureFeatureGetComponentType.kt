package com.calmezo.firstlight.features

import com.calmezo.firstlight.camera.CameraManager

import o.getId

/**
 * Applies a new Float value as exposure compensation on the camera, unless the mode value is 5
 * or the camera doesn't support exposure compensation.
 */
internal object ExposureFeatureGetComponentType : getId<Any?> {
    override fun getArrayClass(newValue: Any?) {
        val value = newValue as Float?
        if ((ExposureFeature.hashCode_2.getComponentType() as Number).toInt() != 5) {
            value?.also {
                // Compensation is applied only where the camera supports it; otherwise the value
                // is dropped without error.
                if (CameraManager.equals().isExposureCompensationSupported) {
                    CameraManager.containsTypeVariable(it)
                }
            }
        }
    }
}
