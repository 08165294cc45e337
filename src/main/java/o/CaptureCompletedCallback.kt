/*
 * Turns each completed camera2 capture into work for a CameraController. onCaptureCompleted
 * refreshes the tone map when it is enabled. It posts a ResultNotifier to the controller's handler
 * while an update or request is pending. It posts a FrameUpdater when more than 300 ms have passed
 * since the stored frame time. The static updateCaptureState reads a TotalCaptureResult key by
 * key, maps each raw value to the app's own enums or units, and appends it to the matching history
 * in controller.state(). It then passes the raw result to controller.onCaptureResult. Keys missing
 * from a result leave their history unchanged, but a stabilization entry is appended for every
 * result.
 */
package o

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraMetadata.CONTROL_AE_STATE_CONVERGED
import android.hardware.camera2.CameraMetadata.CONTROL_AE_STATE_INACTIVE
import android.hardware.camera2.CameraMetadata.CONTROL_AE_STATE_LOCKED
import android.hardware.camera2.CameraMetadata.CONTROL_AE_STATE_PRECAPTURE
import android.hardware.camera2.CameraMetadata.CONTROL_AE_STATE_SEARCHING
import android.hardware.camera2.CameraMetadata.CONTROL_AF_STATE_ACTIVE_SCAN
import android.hardware.camera2.CameraMetadata.CONTROL_AF_STATE_FOCUSED_LOCKED
import android.hardware.camera2.CameraMetadata.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
import android.hardware.camera2.CameraMetadata.CONTROL_AF_STATE_PASSIVE_FOCUSED
import android.hardware.camera2.CameraMetadata.CONTROL_AF_STATE_PASSIVE_SCAN
import android.hardware.camera2.CameraMetadata.CONTROL_AF_STATE_PASSIVE_UNFOCUSED
import android.hardware.camera2.CameraMetadata.CONTROL_AWB_STATE_CONVERGED
import android.hardware.camera2.CameraMetadata.CONTROL_AWB_STATE_INACTIVE
import android.hardware.camera2.CameraMetadata.CONTROL_AWB_STATE_LOCKED
import android.hardware.camera2.CameraMetadata.CONTROL_AWB_STATE_SEARCHING
import android.hardware.camera2.CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON
import android.hardware.camera2.CameraMetadata.HOT_PIXEL_MODE_FAST
import android.hardware.camera2.CameraMetadata.HOT_PIXEL_MODE_HIGH_QUALITY
import android.hardware.camera2.CameraMetadata.HOT_PIXEL_MODE_OFF
import android.hardware.camera2.CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult.COLOR_CORRECTION_GAINS
import android.hardware.camera2.CaptureResult.COLOR_CORRECTION_TRANSFORM
import android.hardware.camera2.CaptureResult.CONTROL_AE_ANTIBANDING_MODE
import android.hardware.camera2.CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION
import android.hardware.camera2.CaptureResult.CONTROL_AE_STATE
import android.hardware.camera2.CaptureResult.CONTROL_AF_MODE
import android.hardware.camera2.CaptureResult.CONTROL_AF_STATE
import android.hardware.camera2.CaptureResult.CONTROL_AWB_STATE
import android.hardware.camera2.CaptureResult.CONTROL_SCENE_MODE
import android.hardware.camera2.CaptureResult.CONTROL_VIDEO_STABILIZATION_MODE
import android.hardware.camera2.CaptureResult.EDGE_MODE
import android.hardware.camera2.CaptureResult.FLASH_MODE
import android.hardware.camera2.CaptureResult.HOT_PIXEL_MODE
import android.hardware.camera2.CaptureResult.LENS_APERTURE
import android.hardware.camera2.CaptureResult.LENS_FOCAL_LENGTH
import android.hardware.camera2.CaptureResult.LENS_FOCUS_DISTANCE
import android.hardware.camera2.CaptureResult.LENS_OPTICAL_STABILIZATION_MODE
import android.hardware.camera2.CaptureResult.NOISE_REDUCTION_MODE
import android.hardware.camera2.CaptureResult.SENSOR_EXPOSURE_TIME
import android.hardware.camera2.CaptureResult.SENSOR_FRAME_DURATION
import android.hardware.camera2.CaptureResult.SENSOR_SENSITIVITY
import android.hardware.camera2.CaptureResult.TONEMAP_CURVE
import android.hardware.camera2.TotalCaptureResult
import com.calmezo.camera.utils.SCALAR_RANGE
import com.calmezo.camera.utils.rescale

/**
 * Capture callback bound to a single controller; it keeps no state of its own, so everything it
 * reads or writes lives on the controller.
 */
class CaptureCompletedCallback internal constructor(private val controller: CameraController) :
    CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult
    ) {
        // Results that arrive once the controller is no longer running are dropped, so nothing is
        // posted to a stopped controller.
        if (!controller.isRunning) {
            return
        }
        // The clock is read once, so the throttle check and the stored frame time below use the
        // same value.
        val now = System.currentTimeMillis()

        if (controller.isToneMapEnabled) {
            controller.updateToneMap()
            // The curve the device reports applying is kept in the config as nativeCurve; a result
            // without TONEMAP_CURVE leaves the earlier curve in place.
            result.get(TONEMAP_CURVE)?.let { controller.config().nativeCurve = it }
        }

        if (controller.hasPendingUpdate() || controller.hasPendingRequest()) {
            controller.handler().post(ResultNotifier(controller, result))
        }

        // Throttle example: with lastFrameTime 1000, a result at 1250 posts nothing, and one at
        // 1301 stores 1301 and then posts a FrameUpdater. The time is stored before posting, so
        // the next result compares against the new value.
        if (now - controller.lastFrameTime > 300) {
            controller.updateLastFrameTime(now)
            controller.handler().post(FrameUpdater(result, controller))
        }
    }

    companion object {
        /**
         * Translates one capture result into state histories. Each key is read only if present,
         * and each value is converted to an app enum or unit before it is added. The raw result is
         * forwarded last, after the state already reflects it.
         */
        @JvmStatic
        fun updateCaptureState(result: TotalCaptureResult, controller: CameraController) {
            // While an update is pending, the aperture, sensitivity and exposure time in this
            // result are not written to the lens state.
            if (!controller.hasPendingUpdate()) {
                controller.state().updateLensState(
                    result.get(LENS_APERTURE),
                    result.get(SENSOR_SENSITIVITY),
                    result.get(SENSOR_EXPOSURE_TIME)
                )
            }

            result.get(FLASH_MODE)?.let {
                controller.state()
            }

            result.get(CONTROL_AE_EXPOSURE_COMPENSATION)?.let {
                with(controller.state()) {
                    val range = controller.config().getExposureCompensationRange()
                    val step = controller.config().ecStep
                    // The device reports compensation as a step index, so multiplying by ecStep
                    // gives EV; index 3 with a step of 1/3 gives 1.0. The value is clamped into
                    // the config's range before it is recorded.
                    exposureCompensation.add(range.clamp(it * step.toFloat()))
                }
            }

            result.get(SENSOR_FRAME_DURATION)?.let {
                // Frame duration arrives as a Long and is stored unchanged.
                controller.state().sensorFrameDuration.add(it.toLong())
            }

            result.get(CONTROL_AE_ANTIBANDING_MODE)?.let {
                with(controller.state()) {
                    // Raw 0, 1 and 2 map to OFF, 50 Hz and 60 Hz; any other value, including the
                    // device's auto mode, maps to ANTIBANDING_AUTO.
                    val mode = when (it) {
                        0 -> AntibandingMode.OFF
                        1 -> AntibandingMode.ANTIBANDING_50HZ
                        2 -> AntibandingMode.ANTIBANDING_60HZ
                        else -> AntibandingMode.ANTIBANDING_AUTO
                    }
                    antibandingMode.add(mode)
                }
            }

            result.get(NOISE_REDUCTION_MODE)?.let {
                with(controller.state()) {
                    // Only 1 and 2 have their own entries; 0 and any other reported mode are
                    // recorded as OFF.
                    val mode = when (it) {
                        1 -> NoiseReductionMode.FAST
                        2 -> NoiseReductionMode.QUALITY
                        else -> NoiseReductionMode.OFF
                    }
                    noiseReductionMode.add(mode)
                }
            }

            result.get(EDGE_MODE)?.let {
                with(controller.state()) {
                    val mode = when (it) {
                        1 -> EdgeMode.FAST
                        // Raw modes 2 and 3 both count as QUALITY; 0 and unknown values count as
                        // OFF.
                        2, 3 -> EdgeMode.QUALITY
                        else -> EdgeMode.OFF
                    }
                    edgeMode.add(mode)
                }
            }

            result.get(LENS_FOCUS_DISTANCE)?.let {
                controller.state().focusDistance.add(it)
            }

            result.get(CONTROL_AF_MODE)?.let {
                with(controller.state()) {
                    // Raw values 0 to 5 map one to one; anything outside that range falls back to
                    // AUTO rather than failing.
                    val mode = when (it) {
                        0 -> AfMode.OFF
                        1 -> AfMode.AUTO
                        2 -> AfMode.MACRO
                        3 -> AfMode.CONTINUOUS_VIDEO
                        4 -> AfMode.CONTINUOUS_PICTURE
                        5 -> AfMode.EDOF
                        else -> AfMode.AUTO
                    }
                    afMode.add(mode)
                }
            }

            result.get(CONTROL_AE_STATE)?.let {
                with(controller.state()) {
                    // The app's own settings take priority: AE mode OFF always records INACTIVE
                    // and an app-side lock always records LOCKED, whatever the device reports.
                    val newState = if (aeMode == AeMode.OFF) {
                        AeState.INACTIVE
                    } else if (aeLocked) {
                        AeState.LOCKED
                    } else {
                        when (it) {
                            CONTROL_AE_STATE_INACTIVE -> AeState.INACTIVE
                            CONTROL_AE_STATE_SEARCHING -> AeState.SEARCHING
                            CONTROL_AE_STATE_CONVERGED -> AeState.CONVERGED
                            CONTROL_AE_STATE_LOCKED -> AeState.LOCKED
                            // Precapture metering is shown as SEARCHING; any state not listed
                            // here, such as flash required, becomes ERROR.
                            CONTROL_AE_STATE_PRECAPTURE -> AeState.SEARCHING
                            else -> AeState.ERROR
                        }
                    }

                    aeState.add(newState)
                }
            }

            result.get(CONTROL_AF_STATE)?.let {
                with(controller.state()) {
                    // An app-side AF lock overrides the device state, so LOCKED is recorded even
                    // while the lens still reports scanning.
                    val newState = if (afLocked) {
                        AfState.LOCKED
                    } else {
                        when (it) {
                            CONTROL_AF_STATE_ACTIVE_SCAN -> AfState.SEARCHING
                            CONTROL_AF_STATE_FOCUSED_LOCKED -> AfState.CONVERGED
                            // Both locked-unfocused and passive-unfocused count as ERROR; unlisted
                            // states, including inactive, fall to CONVERGED.
                            CONTROL_AF_STATE_NOT_FOCUSED_LOCKED -> AfState.ERROR

                            CONTROL_AF_STATE_PASSIVE_SCAN -> AfState.SEARCHING
                            CONTROL_AF_STATE_PASSIVE_FOCUSED -> AfState.CONVERGED
                            CONTROL_AF_STATE_PASSIVE_UNFOCUSED -> AfState.ERROR

                            else -> AfState.CONVERGED
                        }
                    }

                    afState.add(newState)
                }
            }

            result.get(CONTROL_AWB_STATE)?.let {
                with(controller.state()) {
                    // Same precedence as AE: AWB mode OFF gives INACTIVE and an app-side lock
                    // gives LOCKED before the device state is considered.
                    val newState = if (awbMode == AwbMode.OFF) {
                        AwbState.INACTIVE
                    } else if (awbLocked) {
                        AwbState.LOCKED
                    } else {
                        when (it) {
                            CONTROL_AWB_STATE_INACTIVE -> AwbState.INACTIVE
                            CONTROL_AWB_STATE_LOCKED -> AwbState.LOCKED
                            CONTROL_AWB_STATE_SEARCHING -> AwbState.SEARCHING
                            CONTROL_AWB_STATE_CONVERGED -> AwbState.CONVERGED
                            else -> AwbState.ERROR
                        }
                    }

                    awbState.add(newState)
                }
            }

            result.get(LENS_FOCAL_LENGTH)?.let {
                controller.state().focalLength.add(it)
            }

            result.get(CONTROL_SCENE_MODE)?.let {
                with(controller.state()) {
                    // Looks up the scene mode by its raw value; a value with no matching entry is
                    // recorded as DISABLED.
                    val sMode = SceneMode.values().firstOrNull { it2 -> it2.value == it }
                    sceneMode.add(sMode ?: SceneMode.DISABLED)
                }
            }

            result.get(HOT_PIXEL_MODE)?.let {
                with(controller.state()) {
                    val mode = when (it) {
                        // Unknown hot pixel modes are recorded as OFF.
                        HOT_PIXEL_MODE_OFF -> HotPixelMode.OFF
                        HOT_PIXEL_MODE_FAST -> HotPixelMode.FAST
                        HOT_PIXEL_MODE_HIGH_QUALITY -> HotPixelMode.QUALITY
                        else -> HotPixelMode.OFF
                    }
                    hotPixelMode.add(mode)
                }
            }

            // Color data is only read when the controller supports it, and only when the result
            // carries both the transform and the gains.
            if (controller.supportsColorCorrection()) {
                val transform = result.get(COLOR_CORRECTION_TRANSFORM)
                val gains = result.get(COLOR_CORRECTION_GAINS)
                if (transform != null && gains != null) {
                    with(controller.state()) {
                        transform.let { colorCorrectionTransform = it }

                        gains?.let {
                            // All-zero gains are skipped, so neither the stored gains nor the
                            // white balance history changes for them.
                            if (it.blue != 0f ||
                                it.greenEven != 0f ||
                                it.greenOdd != 0f ||
                                it.red != 0f
                            ) {
                                colorCorrectionGains = it

                                // Derive the white balance from the red and blue gains
                                val temperatureRange = WhiteBalance.TEMPERATURE_RANGE
                                val tintRange = WhiteBalance.TINT_RANGE
                                // Red and blue gains are each rescaled with the bounds 1 to 3 and
                                // 0 to 1 before they are combined below.
                                val red = rescale(1f, 3f, 0f, 1f, it.red)
                                val blue = rescale(1f, 3f, 0f, 1f, it.blue)
                                // The offset is the distance of the two values' mean from 0.5; for
                                // example, red 0.7 and blue 0.5 give offset 0.1.
                                val offset = (red + blue) / 2f - 0.5f
                                // With offset 0.1, temperature is rescaled from 0.6 and tint from
                                // 0.5 - 0.1 = 0.4, each clamped to SCALAR_RANGE. Tint uses
                                // reversed output bounds 1 to 0, so a higher blue value lowers the
                                // result.
                                val temperature = SCALAR_RANGE.clamp(rescale(0.25f, 0.75f, 0f, 1f, 0.5f + offset))
                                val tint = SCALAR_RANGE.clamp(rescale(0.25f, 0.75f, 1f, 0f, blue - offset))
                                // Both scalars are mapped from SCALAR_RANGE onto WhiteBalance's
                                // temperature and tint ranges, and those ranges are stored with
                                // the value.
                                whiteBalance.add(
                                    WhiteBalance(
                                        rescale(SCALAR_RANGE, temperatureRange, temperature),
                                        rescale(SCALAR_RANGE, tintRange, tint),
                                        temperatureRange,
                                        tintRange
                                    )
                                )
                            }
                        }
                    }
                }
            }

            val stabMode = result.get(CONTROL_VIDEO_STABILIZATION_MODE)
            val oisMode = result.get(LENS_OPTICAL_STABILIZATION_MODE)
            val state = controller.state()
            // Both flags are combined: OIS alone gives OPTICAL, video stabilization alone gives
            // ELECTRONIC, and both give HYBRID. A result without either key records OFF.
            var stabilization = StabilizationMode.OFF
            if (oisMode == LENS_OPTICAL_STABILIZATION_MODE_ON) {
                stabilization = StabilizationMode.OPTICAL
            }
            if (stabMode == CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                if (stabilization == StabilizationMode.OFF) {
                    stabilization = StabilizationMode.ELECTRONIC
                } else if (stabilization == StabilizationMode.OPTICAL) {
                    stabilization = StabilizationMode.HYBRID
                }
            }
            state.stabilizationMode.add(stabilization)

            // Forwarded after every history above has been updated, so the controller sees state
            // that already includes this result.
            controller.onCaptureResult(result)
        }
    }
}
