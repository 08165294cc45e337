/*
 * Declares Samsung vendor-tag keys so that code can query camera characteristics, set capture
 * request fields and read capture result fields through the standard camera2 Key types. Each key
 * comes from a CameraAPITools builder, given a tag name and a value class. The Int constants below
 * are named for the metering and phase AF modes. All are top-level, so they are created together
 * when this file's class is first used.
 */
package com.calmezo.camera.utils

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.utils.TypeReference
import android.util.Range

/**
 * The value type is generic and nullable, so a TypeReference subclass carries Range<Int>? where a
 * plain Class object could not.
 */
val SAMSUNG_LIVE_HDR_INFO_LEVEL_RANGE: CameraCharacteristics.Key<Range<Int>?> = CameraAPITools.buildCameraCharacteristicsKey("samsung.android.control.liveHdrLevelRange", object : TypeReference<Range<Int>?>() {})

val SAMSUNG_METERING_AVAILABLE_MODES: CameraCharacteristics.Key<IntArray> = CameraAPITools.buildCameraCharacteristicsKey("samsung.android.control.meteringAvailableMode", IntArray::class.java)

val SAMSUNG_PHASE_AF_INFO_AVAILABLE: CameraCharacteristics.Key<Boolean> = CameraAPITools.buildCameraCharacteristicsKey("samsung.android.control.pafAvailableMode", java.lang.Boolean.TYPE)

/**
 * Result and request keys reuse the same tag names, so both sides address one tag. The cast
 * narrows the builder's return value to an Int key.
 */
val SAMSUNG_RESULT_LIVE_HDR_LEVEL: CaptureResult.Key<Int> = CameraAPITools.buildCaptureResultKey("samsung.android.control.liveHdrLevel", Integer.TYPE) as CaptureResult.Key<Int>
val SAMSUNG_RESULT_RECORDING_MAX_FPS: CaptureResult.Key<Int> = CameraAPITools.buildCaptureResultKey("samsung.android.control.recordingMaxFps", Integer.TYPE) as CaptureResult.Key<Int>
val SAMSUNG_RESULT_LIVE_HDR_MODE: CaptureResult.Key<Int> = CameraAPITools.buildCaptureResultKey("samsung.android.control.liveHdrMode", Integer.TYPE) as CaptureResult.Key<Int>

val SAMSUNG_REQUEST_LIVE_HDR_LEVEL: CaptureRequest.Key<Int> = CameraAPITools.buildCaptureRequestKey("samsung.android.control.liveHdrLevel", Integer.TYPE) as CaptureRequest.Key<Int>
val SAMSUNG_REQUEST_LIVE_HDR_MODE: CaptureRequest.Key<Int> = CameraAPITools.buildCaptureRequestKey("samsung.android.control.liveHdrMode", Integer.TYPE) as CaptureRequest.Key<Int>
val SAMSUNG_REQUEST_RECORDING_MAX_FPS: CaptureRequest.Key<Int> = CameraAPITools.buildCaptureRequestKey("samsung.android.control.recordingMaxFps", Integer.TYPE) as CaptureRequest.Key<Int>
val SAMSUNG_REQUEST_METERING_MODE: CaptureRequest.Key<Int> = CameraAPITools.buildCaptureRequestKey("samsung.android.control.meteringMode", Integer.TYPE) as CaptureRequest.Key<Int>
val SAMSUNG_REQUEST_PHASE_AF_MODE: CaptureRequest.Key<Int> = CameraAPITools.buildCaptureRequestKey("samsung.android.control.pafMode", Integer.TYPE) as CaptureRequest.Key<Int>

const val SAMSUNG_METERING_MODE_CENTER = 0
const val SAMSUNG_METERING_MODE_SPOT = 1
const val SAMSUNG_METERING_MODE_MATRIX = 2
const val SAMSUNG_METERING_MODE_MANUAL = 3

const val SAMSUNG_PHASE_AF_MODE_OFF = 0
const val SAMSUNG_PHASE_AF_MODE_ON = 1
