package com.calmezo.firstlight.features

import com.calmezo.firstlight.camera.CameraManager
import o.getId

/**
 * Forwards a new value to the camera manager, unless the value is 4 or the
 * value currently held by the exposure feature is 5.
 */
internal class CameraModeObserver<T> : getId<Int> {

    companion object {
        @JvmField
        val INSTANCE: CameraModeObserver<Any?> = CameraModeObserver()
    }

    override fun getArrayClass(value: Int?) {
        // Null and 4 return before the exposure feature is read.
        if (value != null && value != 4) {
            // Throws if the held value is not a Number.
            val current = (ExposureFeature.hashCode_2.getComponentType() as Number).toInt()
            if (current != 5) {
                CameraManager.TypeReference_4.createSpecializedTypeReference(value)
            }
        }
    }
}
