/*
 * A Robolectric test that starts the program on the camera screen and feeds it a capture result.
 * It then checks that a held light value makes the exposure feature choose a new exposure matching
 * that value. stop undoes the feature's state and closes the activity and server so the next test
 * starts fresh.
 */
package com.calmezo.firstlight

import android.hardware.camera2.CaptureResult
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.firstlight.features.ExposureFeature
import kotlin.math.log2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.TotalCaptureResultBuilder
import stubs.MakerServer

/** The exposure hold, driven from the program's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExposureHoldTest {
    private val server = MakerServer().start()

    private var started: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        // A metering choice, as the screen's would: exposure mode 0 again for the next test.
        ExposureFeature.createSpecializedTypeReference(ExposureFeature.getArrayClass_3, 0, null, false, 7)
        // Each call is skipped when no activity was started.
        started?.pause()?.stop()?.destroy()
        server.stop()
    }

    private fun startOnCameraScreen() {
        Host.startOnCameraScreen(server.baseUrl, { started = it })
    }

    /**
     * Light value at ISO 100: log2(N²/t) with t in seconds, less log2(ISO/100). For f/1.8, ISO 200
     * and 20 ms: log2(3.24/0.02) ≈ 7.34, less 1, ≈ 6.34.
     */
    private fun lv(config: ExposureConfig): Double =
        log2(config.aperture.toDouble() * config.aperture / (config.shutterSpeed / 1e9)) - log2(config.iso / 100.0)

    @Test
    fun underHoldALightValueGetsTheProgramsExposureOnTheAppsPoolThread() {
        startOnCameraScreen()
        ExposureFeature.getComponentType(0)
        Host.CaptureSession.complete(
            TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.LENS_APERTURE, 1.8f)
                .set(CaptureResult.SENSOR_SENSITIVITY, 200)
                .set(CaptureResult.SENSOR_EXPOSURE_TIME, 20_000_000L)
                .build()
        )
        // Runs until the feature reports the exposure that the capture result carried.
        Host.runUntil { ExposureFeature.getRawType_2.value == ExposureConfig(1.8f, 200, 20_000_000L) }

        // Hold, then a light value as a meter gives it: ThreadPool runs the program on a NamedThreadFactory thread.
        ExposureFeature.createSpecializedTypeReference(ExposureFeature.getArrayClass_3)
        ExposureFeature.TypeReference_4.value = 10f
        // Any change from the metered exposure marks that the program has run.
        Host.runUntil { ExposureFeature.getRawType_2.value != ExposureConfig(1.8f, 200, 20_000_000L) }

        assertEquals(5, ExposureFeature.read().value)
        // The chosen exposure must come within 0.25 of the light value 10 that was held.
        assertEquals(10.0, lv(ExposureFeature.getRawType_2.value!!), 0.25)
    }
}
