package com.calmezo.firstlight.features

import androidx.lifecycle.LiveData
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.firstlight.camera.CameraManager
import o.getId

/**
 * Pushes an incoming exposure config to the camera while the exposure mode is 2
 * and the camera supports manual exposure.
 */
internal class ExposureConfigObserver<T> : getId<ExposureConfig> {

    companion object {

        @JvmField
        val instance = ExposureConfigObserver<Any>()
    }

    override fun getArrayClass(value: ExposureConfig?) {
        val liveData: LiveData<*> = ExposureFeature.hashCode_2
        // Drops the update unless the mode is 2 and a config arrived; the mode value must be a
        // Number, or the cast throws.
        if ((liveData.getComponentType() as Number).toInt() != 2 || value == null) {
            return
        }
        val get = CameraManager.TypeReference_4.equals()
        // Cameras without manual exposure silently ignore the config.
        if (get.isManualExposureSupported) {
            CameraManager.createSpecializedTypeReference(CameraManager.TypeReference_4, value, null, 2, null)
        }
    }
}
