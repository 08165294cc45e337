package com.calmezo.firstlight

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.os.Looper
import android.util.Range
import android.util.Rational
import android.util.Size
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** The host's part under Robolectric: which server the app talks to, the device's cameras, and the app's clock. */
object Host {
    /** Prepares a device that holds no setup yet, with the app pointed at [baseUrl]. */
    fun pointAt(baseUrl: String) {
        // AndroidViewModelFactory keeps the first test's Application in a static field.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("Oracle", Context.MODE_PRIVATE).edit().clear().commit()
        app.getSharedPreferences("server", Context.MODE_PRIVATE).edit().putString("base_url", baseUrl).commit()
        addCameras()
    }

    /** Gives the device a back camera "0" and a front camera "1" (once), through Robolectric's camera service. */
    fun addCameras() {
        val cameras = shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java))
        for ((id, facing) in listOf("0" to CameraMetadata.LENS_FACING_BACK, "1" to CameraMetadata.LENS_FACING_FRONT)) {
            if (id in RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java).cameraIdList) cameras.removeCamera(id)
            cameras.addCamera(id, characteristics(facing))
        }
    }

    /** The HAL's format of JPEG outputs, under which a StreamConfigurationMap lists them. */
    private const val BLOB = 0x21

    private fun characteristics(facing: Int): CameraCharacteristics {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = shadowOf(characteristics)
        val capabilities = intArrayOf(
            CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
            CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR
        )
        shadow.set(CameraCharacteristics.LENS_FACING, facing)
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, capabilities)
        shadow.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, Range(50, 3200))
        shadow.set(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, Range(100_000L, 1_000_000_000L))
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(if (facing == CameraMetadata.LENS_FACING_BACK) 4.25f else 2.8f))
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES, floatArrayOf(if (facing == CameraMetadata.LENS_FACING_BACK) 1.8f else 2.2f))
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4032, 3024))
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-6, 6))
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 3))
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1)
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraMetadata.LENS_FACING_BACK)
        shadow.set(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(BLOB, Size(4032, 3024))
                .addOutputSize(BLOB, Size(1440, 1080))
                .addOutputSize(BLOB, Size(1920, 1080))
                .addOutputSize(ImageFormat.YUV_420_888, Size(1440, 1080))
                .build()
        )
        return characteristics
    }

    /**
     * Robolectric's capture session, which also keeps the repeating request that the app sent last, so
     * that a test reads it, and hands the camera's results of its frames to the request's callback.
     */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    class CaptureSession : ShadowCameraCaptureSessionImpl() {
        @RealObject
        private lateinit var session: CameraCaptureSession

        @Implementation
        override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            last = this
            repeating = Repeating(request, callback, handler)
            return super.setRepeatingRequest(request, callback, handler)
        }

        private class Repeating(val request: CaptureRequest, val callback: CameraCaptureSession.CaptureCallback?, val handler: Handler?)

        @Volatile
        private var repeating: Repeating? = null

        companion object {
            @Volatile
            private var last: CaptureSession? = null

            /** The repeating request of the session opened last. */
            fun request(): CaptureRequest? = last?.repeating?.request

            /** A frame of the repeating request ends with [result]: its callback takes it on its handler's thread. */
            fun complete(result: TotalCaptureResult) {
                val session = last ?: return
                val repeating = session.repeating ?: return
                val callback = repeating.callback ?: return
                (repeating.handler ?: Handler(Looper.getMainLooper())).post { callback.onCaptureCompleted(session.session, repeating.request, result) }
            }
        }
    }

    /** Lets the app's clock and its background threads run until [condition] holds, for a minute of app time at most. */
    fun runUntil(condition: () -> Boolean) {
        repeat(1200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
