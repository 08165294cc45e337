package com.calmezo.firstlight

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.camera2.CaptureRequest
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.LegalFragment
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.ExposureFeature
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.features.ZoomFeature
import o.CameraPreviewFragment
import o.TutorialFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import stubs.MakerServer

/**
 * The host's part of the start command (README): Robolectric stands in for the device and
 * stubs.MakerServer for the maker's servers (`-Dserver=down` stops it first). Builds MainActivity
 * through create, start and resume, lets the main looper run until startup ends, then walks the
 * onboarding screens as a new user would, printing what shows and writing a screenshot of each
 * screen to target/, and ends on the camera screen once the camera reached its preview. The device
 * has a back and a front camera (Host) and has granted the camera and photos permissions, unless
 * `-Dpermissions=missing`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        val server = MakerServer().start()
        server.settings["__terms_of_service_url__"] = "https://legal.example/terms"
        server.settings["__terms_of_service_version__"] = "1"
        server.settings["__privacy_notice_url__"] = "https://legal.example/privacy"
        server.settings["__privacy_notice_version__"] = "1"
        server.settings["message_shutter"] = mapOf("topic" to "remote-shutter")
        if (System.getProperty("server") == "down") server.stop()
        if (System.getProperty("permissions") != "missing") {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
            println("The device has granted the camera and photos permissions")
        }
        Host.pointAt(server.baseUrl)

        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().visible().get()
        Host.runUntil { activity.startupCompleted || activity.findViewById<View>(R.id.notReadyView)?.visibility == View.VISIBLE }
        println("MainActivity is ${activity.lifecycle.currentState}")
        if (activity.startupCompleted) {
            println("Startup completed; the server's settings reached the app: shutter messages ${activity.getMainViewModel().getShutterConfig()}")
            walkOnboarding(activity)
        } else {
            println("Startup did not complete: the not-ready view shows")
        }
        println("Fragments showing: " + activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.name })
        screenshot(activity, "start")
        server.stop()
    }

    private fun walkOnboarding(activity: MainActivity) {
        try {
            if (screen(activity) is LegalFragment) {
                println("Legal screen: " + activity.findViewById<TextView>(R.id.legalText).text)
                screenshot(activity, "start-legal")
                activity.findViewById<View>(R.id.actionButton).performClick()
                Host.runUntil { screen(activity) !is LegalFragment }
                println("Legal accepted: the server holds it (${activity.legalState.accepted})")
            }
            if (screen(activity) is TutorialFragment) {
                Host.runUntil { activity.findViewById<View>(R.id.startButton)?.hasOnClickListeners() == true }
                println("Welcome screen: " + activity.findViewById<TextView>(R.id.welcomeTitle).text)
                screenshot(activity, "start-welcome")
                activity.findViewById<View>(R.id.startButton).performClick()
                Host.runUntil { activity.supportFragmentManager.fragments.any { it is TutorialFragment.TutorialVideoFragment } }
                println("Tutorial pager, its button: " + activity.findViewById<TextView>(R.id.nextButton).text)
                screenshot(activity, "start-tutorial")
                activity.findViewById<View>(R.id.nextButton).performClick()
                Host.runUntil { screen(activity) !is TutorialFragment }
            }
            if (activity.onboardingCompleted) showCamera(activity) else println("Onboarding shows ${screen(activity)}")
        } catch (stop: UnsupportedOperationException) {
            println("The permissions screen stopped at its integrity check: ${stop.message}")
        }
    }

    /** The camera screen follows onboarding: it opens the camera on Robolectric's camera service (Host's two cameras). */
    private fun showCamera(activity: MainActivity) {
        println("Onboarding completed: the camera screen shows (${screen(activity)?.javaClass?.name})")
        Host.runUntil { CameraManager.previewState().value == CameraManager.PREVIEW }
        val info = CameraManager.getCameraInfo()
        val facing = if (info.isFrontCamera) "front" else if (info.isBackCamera) "back" else "external"
        val state = CameraManager.previewState().value
        println(if (state == CameraManager.PREVIEW) "Camera $facing \"${info.cameraID}\" open, preview state $state: the session holds the preview and capture outputs and the preview request repeats" else "The camera did not reach the preview (state $state)")
        showExposure()
        screenshot(activity, "start-camera")
        focusAndZoom(activity)
        chooseLook(activity)
        takePicture(activity)
    }

    /** A tap on the preview a third of the way across and down, then a pinch that doubles its fingers' span: what the preview request then carries. */
    private fun focusAndZoom(activity: MainActivity) {
        val preview = activity.findViewById<View>(R.id.previewLayout)
        Host.tap(preview, preview.width / 3f, preview.height / 3f)
        Host.runUntil { Host.CaptureSession.request()?.get(CaptureRequest.CONTROL_AF_REGIONS) != null }
        var request = Host.CaptureSession.request() ?: return
        println("A tap on the preview at (1/3, 1/3): AF mode ${request.get(CaptureRequest.CONTROL_AF_MODE)}, AF regions ${request.get(CaptureRequest.CONTROL_AF_REGIONS)?.toList()}, an AF trigger ${Host.CaptureSession.stills().lastOrNull()?.get(CaptureRequest.CONTROL_AF_TRIGGER)}")
        // A second later, so that the pinch's first finger is no double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Host.pinch(preview, 100f, 200f, 280f)
        Host.runUntil { Host.CaptureSession.request()?.get(CaptureRequest.SCALER_CROP_REGION) != null }
        request = Host.CaptureSession.request() ?: return
        println("A pinch from 200 to 280 px apart: zoom level ${ZoomFeature.zoomLevel()}, crop region ${request.get(CaptureRequest.SCALER_CROP_REGION)}")
    }

    /** A tap on the looks' strip's "C-41": the look in force and the filter chain that the preview's renderer draws with. */
    private fun chooseLook(activity: MainActivity) {
        val labels = activity.findViewById<LinearLayout>(R.id.effectLabels)
        val label = (0 until labels.childCount).map { labels.getChildAt(it) as TextView }.firstOrNull { it.text == "C-41" } ?: return
        Host.runUntil { label.hasOnClickListeners() }
        label.performClick()
        // A second on, the strip has laid itself out with the chosen look under its centre.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val renderer = (screen(activity) as? CameraPreviewFragment)?.previewRenderer
        val chain = renderer?.effect?.filterChain()?.joinToString { it.javaClass.simpleName }
        println("Look ${ImageEffects.currentEffect()} (\"${label.text}\") chosen on the looks' strip: the preview's ${renderer?.javaClass?.simpleName} draws through $chain; pictures are developed with its LUT")
    }

    /**
     * The shutter, as a control would press it (`ImageCapture.capture()`): the camera's frame is the
     * screen as it shows now (Host's capture session hands it to the app's ImageReader as a JPEG).
     */
    private fun takePicture(activity: MainActivity) {
        val window = activity.window.decorView
        val frame = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        Host.CaptureSession.picture = ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val before = ImageCapture.imageCaptureData().value
        ImageCapture.capture()
        Host.runUntil { ImageCapture.imageCaptureData().value !== before }
        val event = ImageCapture.imageCaptureData().value ?: return
        val picture = event.pictures.firstOrNull()
        if (picture == null) {
            println("Picture ${event.name} not stored: ${event.error}")
            return
        }
        val files = picture.format.split(',').map { File("${picture.path}.$it") }
        println("Picture ${event.name} stored: ${files.joinToString { "${it.path} (${it.length()} bytes)" }}; its row ${picture.id}: format ${picture.format}, size ${picture.size}, place ${picture.location}")
    }

    /** What the exposure feature holds once the camera is open, and what the preview request carries. */
    private fun showExposure() {
        Host.runUntil { Host.CaptureSession.request()?.get(CaptureRequest.CONTROL_AE_REGIONS) != null }
        val controller = ExposureFeature.TypeReference()?.javaClass?.simpleName
        println(
            "Exposure: ${if (ExposureFeature.`MediaBrowserCompat$CustomActionResultReceiver`()) "auto" else "manual"} ($controller), " +
                "exposure mode ${ExposureFeature.hashCode_2.value}, metering mode ${ExposureFeature.equals().value} at ${ExposureFeature.getComponentType_3.value}, " +
                "compensation ${ExposureFeature.containsTypeVariable_3.value} EV, LV ${ExposureFeature.TypeReference_4.value} " +
                "(the LV program's range ${ExposureFeature.`MediaBrowserCompat$MediaItem`()}), configuration ${ExposureFeature.getRawType_2.value}"
        )
        val request = Host.CaptureSession.request() ?: return
        println(
            "The preview request: AE mode ${request.get(CaptureRequest.CONTROL_AE_MODE)}, compensation ${request.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION)} steps, " +
                "AE regions ${request.get(CaptureRequest.CONTROL_AE_REGIONS)?.toList()}, AE lock ${request.get(CaptureRequest.CONTROL_AE_LOCK)}, " +
                "antibanding ${request.get(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE)}"
        )
    }

    private fun screen(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.content_fragment)

    private fun screenshot(activity: MainActivity, name: String) {
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/$name.png")
    }
}
