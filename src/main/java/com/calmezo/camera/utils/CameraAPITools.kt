package com.calmezo.camera.utils

import android.hardware.camera2.CameraCharacteristics

/** Keys of the vendors' own camera metadata, by name. */
object CameraAPITools {
    fun <T> buildCameraCharacteristicsKey(name: String, type: Class<T>): CameraCharacteristics.Key<T> =
        CameraCharacteristics.Key(name, type)
}
