/*
 * Callbacks for a camera configuration flow: one delivers configured items with camera
 * characteristics, one reports state changes per id, one reports failures.
 */
package app

import android.hardware.camera2.CameraCharacteristics

interface CameraConfigurationListener {
    fun onConfigured(
        items: List<CameraConfigs.Item>,
        characteristics: CameraCharacteristics
    )

    fun onStateChanged(
        id: String,
        state: Int,
        enabled: Boolean,
        extra: Int
    )

    fun onFailed(
        id: String,
        error: LoadAdError
    )
}
