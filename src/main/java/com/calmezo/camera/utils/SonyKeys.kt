/*
 * Declares Sony vendor-tag keys the same way: each key comes from a CameraAPITools builder given a
 * tag name and a value class, and every request and result key is cast to its typed Key form.
 * Cinema profile and focal length each get characteristics, request and result keys. Callers can
 * then read what the device lists, ask for one value and check what a capture reported.
 */
package com.calmezo.camera.utils

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult

/**
 * The listed profiles come back as raw bytes, while the request and result keys hold a single Int.
 */
val SONY_AVAILABLE_CINEMA_PROFILES: CameraCharacteristics.Key<ByteArray> = CameraAPITools.buildCameraCharacteristicsKey("com.sonymobile.control.availableCinemaProfiles", ByteArray::class.java)

val SONY_RESULT_CINEMA_PROFILE: CaptureResult.Key<Int> = CameraAPITools.buildCaptureResultKey("com.sonymobile.control.cinemaProfile", Integer.TYPE) as CaptureResult.Key<Int>

val SONY_REQUEST_CINEMA_PROFILE: CaptureRequest.Key<Int> = CameraAPITools.buildCaptureRequestKey("com.sonymobile.control.cinemaProfile", Integer.TYPE) as CaptureRequest.Key<Int>
/**
 * Long::class.java is the primitive long class, which matches the Long in the key type.
 */
val SONY_REQUEST_EXPOSURE_TIME_HINT: CaptureRequest.Key<Long> = CameraAPITools.buildCaptureRequestKey("com.sonymobile.sensor.exposureTimeHint", Long::class.java) as CaptureRequest.Key<Long>
val SONY_REQUEST_ISO_HINT: CaptureRequest.Key<Int> = CameraAPITools.buildCaptureRequestKey("com.sonymobile.sensor.sensitivityHint", Integer.TYPE) as CaptureRequest.Key<Int>
val SONY_REQUEST_AE_MODE: CaptureRequest.Key<Int> = CameraAPITools.buildCaptureRequestKey("com.sonymobile.control.aeMode", Integer.TYPE) as CaptureRequest.Key<Int>
val SONY_REQUEST_SUPER_RESOLUTION_MODE: CaptureRequest.Key<Int> = CameraAPITools.buildCaptureRequestKey("com.sonymobile.scaler.superResolutionZoomMode", Integer.TYPE) as CaptureRequest.Key<Int>
val SONY_REQUEST_STILL_SKIN_SMOOTH_LEVEL: CaptureRequest.Key<Int> = CameraAPITools.buildCaptureRequestKey("com.sonymobile.control.stillSkinSmoothLevel", Integer.TYPE) as CaptureRequest.Key<Int>

val SONY_AVAILABLE_FOCAL_LENGTHS: CameraCharacteristics.Key<FloatArray> = CameraAPITools.buildCameraCharacteristicsKey("com.sonymobile.lens.availableFocalLengths", FloatArray::class.java)
/**
 * The request and result keys share this tag name. Float::class.java is the primitive float class.
 */
val SONY_REQUEST_FOCAL_LENGTH: CaptureRequest.Key<Float> = CameraAPITools.buildCaptureRequestKey("com.sonymobile.lens.focalLength", Float::class.java) as CaptureRequest.Key<Float>
val SONY_RESULT_FOCAL_LENGTH: CaptureResult.Key<Float> = CameraAPITools.buildCaptureResultKey("com.sonymobile.lens.focalLength", Float::class.java) as CaptureResult.Key<Float>
