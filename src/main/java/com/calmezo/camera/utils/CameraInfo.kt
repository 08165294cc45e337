package com.calmezo.camera.utils

import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.MediaRecorder
import android.os.Build
import android.util.Range
import android.util.Rational
import android.util.Size

/**
 * What the app knows of one camera, read from its characteristics: which way it faces, its
 * lenses, its exposure controls and the output sizes that it streams. Vendors subclass it to add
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

    private val capabilities: IntArray = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES) ?: IntArray(0)

    /** A camera made of several physical ones. */
    val isLogical: Boolean = CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA in capabilities

    val isFlashSupported: Boolean = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true

    /** Zoom as a ratio (CONTROL_ZOOM_RATIO, Android R on) rather than as a crop region: a range that reaches past 1. */
    val isControlZoomRatioSupported: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
        characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)?.let { it.upper > 1f } == true

    val availableFocalLengths: List<Float> =
        ArrayList(characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.toList() ?: emptyList())

    /** The f-numbers of the lens, smallest first. */
    val availableApertures: List<Float> =
        characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)?.sorted() ?: emptyList()

    /** The sensor's ISO range, where it reports one. */
    val isoRange: Range<Int>? = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)

    /** The sensor's exposure times in nanoseconds, where it reports them. */
    val exposureTimeRange: Range<Long>? = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)

    /** ISO and exposure time can be set by hand (the manual sensor capability, with both ranges). */
    val isManualExposureSupported: Boolean =
        CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR in capabilities && isoRange != null && exposureTimeRange != null

    /** The exposure compensation in the camera's steps, and the size of a step in EV. */
    val ecRange: Range<Int> = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE) ?: Range(0, 0)
    val ecStep: Rational = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP) ?: Rational.ZERO

    /** The exposure compensation in EV. */
    val exposureCompensationRange: Range<Float> = Range(ecRange.lower * ecStep.toFloat(), ecRange.upper * ecStep.toFloat())

    val isExposureCompensationSupported: Boolean = ecRange.lower < ecRange.upper && ecStep.toFloat() > 0f

    /** The sensor's pixels that make pictures, in whose coordinates metering regions are given. */
    val activeArraySize: Rect? = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)

    open val isAEShutterPrioritySupported: Boolean = false

    open val isAEIsoPrioritySupported: Boolean = false

    open val maxAeRegions: Int = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) ?: 0

    val maxAfRegions: Int = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) ?: 0

    /**
     * The zoom that the camera gives, as a ratio of the full picture: its zoom ratio range where it
     * zooms by ratio, else 1 to its largest digital zoom.
     */
    val zoomRange: Range<Float> =
        if (isControlZoomRatioSupported) characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)!!
        else Range(1f, maxOf(1f, characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f))

    /** The colour correction can be set by hand (the manual post-processing capability). */
    val isManualWhiteBalanceSupported: Boolean = CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING in capabilities

    /** The noise reduction modes (NOISE_REDUCTION_MODE) that the camera takes. */
    val noiseReductionModes: List<Int> =
        characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES)?.toList() ?: emptyList()

    /** The JPEG output sizes in the 4:3 shape, smallest first: the preview (camera.FrameReceiver) takes the last one that fits. */
    val native4x3Resolutions: List<Size> = outputSizes(4, 3)

    /** The JPEG output sizes in the 16:9 shape, smallest first: the video sizes of the vendors' frame-rate rules (VendorRestrictions). */
    val native16x9Resolutions: List<Size> = outputSizes(16, 9)

    /** The camera's stream configurations (SCALER_STREAM_CONFIGURATION_MAP), which every camera2 camera reports. */
    val streamConfigurationMap: StreamConfigurationMap
        get() = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!

    /** The longest frame duration in ns (SENSOR_INFO_MAX_FRAME_DURATION), 0 where the camera doesn't say. */
    val maxFrameDuration: Long
        get() = characteristics.get(CameraCharacteristics.SENSOR_INFO_MAX_FRAME_DURATION) ?: 0L

    /** Whether the camera has outputs of the image [format]. */
    fun isOutputFormatSupported(format: Int): Boolean =
        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.isOutputSupportedFor(format) == true

    /** The sizes at which the camera records video (MediaRecorder's outputs). */
    fun getVideoConfigurations(): List<Size> =
        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.getOutputSizes(MediaRecorder::class.java)?.toList() ?: emptyList()

    private fun outputSizes(wide: Int, high: Int): List<Size> {
        val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return emptyList()
        val sizes = map.getOutputSizes(ImageFormat.JPEG) ?: return emptyList()
        return sizes.filter { it.width * high == it.height * wide }.sortedBy { it.width.toLong() * it.height }
    }
}
