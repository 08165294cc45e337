/*
 * When run, sets manual exposure from exposureValue if the flash is off and the camera supports
 * it; otherwise it maps exposureValue onto the camera's compensation range. It does nothing if
 * ExposureFeature reports no range.
 */
package o

import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.ExposureFeature
import com.calmezo.firstlight.features.ImageCapture

class ExposureAdjuster() : Runnable{

    private var exposureValue = 0f

    fun setExposure(exposure: Float) {
        exposureValue = exposure
    }

    override fun run() {
        ExposureFeature.exposureRange()?.let { range ->
            if (ImageCapture.currentFlashMode() == ImageCapture.FlashMode.OFF
                && CameraManager.currentCameraInfo().isManualExposureSupported) {
                ExposureFeature.setExposureMode(ExposureMode.OFF)
                ExposureFeature.setManualExposure(RangeUtils.valueAt(range, exposureValue))
                return
            }
            // otherwise fall back to exposure compensation
            if (CameraManager.currentCameraInfo().isExposureCompensationSupported) {
                CameraManager.prepareExposureCompensation()
                val ecRange = CameraManager.currentCameraInfo().exposureCompensationRange
                val range1 = ecRange.lower
                val range2 = ecRange.upper
                // Skips compensation ranges that are empty or inverted.
                if(range1 >= range2) return
                val adjustedInput = 1f - exposureValue
                // For example, a range of -12..12 with exposureValue 0.25 gives -12 + 24 * 0.75 =
                // 6, so 0 maps to the upper bound and 1 to the lower.
                val value = range1 + (range2 - range1) * adjustedInput
                ExposureFeature.setExposureValue(value)
            }
        }
    }

}
