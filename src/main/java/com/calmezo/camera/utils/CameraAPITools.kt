package com.calmezo.camera.utils

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.utils.TypeReference

/** Keys of the vendors' own camera metadata, by name, and the crop region of a zoom. */
object CameraAPITools {
    fun <T> buildCameraCharacteristicsKey(name: String, type: Class<T>): CameraCharacteristics.Key<T> =
        CameraCharacteristics.Key(name, type)

    /** A key of a generic type (such as a Range), which a Class can't express. */
    fun <T> buildCameraCharacteristicsKey(name: String, type: TypeReference<T>): CameraCharacteristics.Key<T> =
        CameraCharacteristics.Key(name, type)

    fun <T> buildCaptureResultKey(name: String, type: Class<T>): CaptureResult.Key<T> = CaptureResult.Key(name, type)

    fun <T> buildCaptureRequestKey(name: String, type: Class<T>): CaptureRequest.Key<T> = CaptureRequest.Key(name, type)

    /**
     * The crop region (SCALER_CROP_REGION) that zooms [activeArray] by [ratio]: the array's centre,
     * 1/ratio of its width and height; the whole array for a ratio of 1 or less.
     */
    fun genRectForZoomRatio(ratio: Float, activeArray: Rect): Rect {
        if (ratio <= 1f) return Rect(0, 0, activeArray.width(), activeArray.height())
        val width = (activeArray.width() / ratio).toInt()
        val height = (activeArray.height() / ratio).toInt()
        val left = (activeArray.width() - width) / 2
        val top = (activeArray.height() - height) / 2
        return Rect(left, top, left + width, top + height)
    }
}
