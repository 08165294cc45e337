package com.calmezo.camera.utils

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.util.Size

/**
 * What the app knows of one camera, read from its characteristics: which way it faces, its
 * lenses and the output sizes that it streams. Vendors subclass it to add
 * what their own keys say.
 */
open class CameraInfo(
    val cameraID: String,
    val characteristics: CameraCharacteristics,
    isHiddenCamera: Boolean = false,
    isPrivateCamera: Boolean = false,
    val flags: Int = 0
) {
    val isBackCamera: Boolean =
        characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK

    val isFrontCamera: Boolean =
        characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT

    /** A camera made of several physical ones. */
    val isLogical: Boolean = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
        ?.contains(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA) == true

    val isFlashSupported: Boolean = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true

    /** Zoom as a ratio (CONTROL_ZOOM_RATIO) rather than as a crop region: a range that reaches past 1. */
    val isControlZoomRatioSupported: Boolean =
        characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)?.let { it.upper > 1f } == true

    val availableFocalLengths: List<Float> =
        ArrayList(characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.toList() ?: emptyList())

    open val isAEShutterPrioritySupported: Boolean = false

    open val isAEIsoPrioritySupported: Boolean = false

    open val maxAeRegions: Int = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) ?: 0

    /** The JPEG output sizes in the 4:3 shape, largest first. */
    val native4x3Resolutions: List<Size> = outputSizes(4, 3)

    private fun outputSizes(wide: Int, high: Int): List<Size> {
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return emptyList()
        val sizes = map.getOutputSizes(ImageFormat.JPEG) ?: return emptyList()
        return sizes.filter { it.width * high == it.height * wide }.sortedByDescending { it.width.toLong() * it.height }
    }
}
