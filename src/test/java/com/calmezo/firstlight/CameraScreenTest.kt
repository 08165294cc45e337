/*
 * Robolectric tests that start MainActivity on the camera screen against a MakerServer stub and
 * check what the screen's controls do. Each test brings the screen up through Host and drives a
 * control, either directly or through a private method reached by reflection. It then waits with
 * Host.runUntil until the effect shows, and checks the requests and still captures that
 * Host.CaptureSession recorded, ImageCapture's data, or the views. The effect, capture mode and
 * picture size live outside the activity, so stop puts them back and tears down every activity the
 * test started.
 */
package com.calmezo.firstlight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.camera2.CaptureRequest
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.features.OrientationFeature
import java.io.ByteArrayOutputStream
import o.CameraPreviewFragment
import o.CaptureSettings
import o.ControllerState
import o.RawTypeFunction
import o.SharedCameraViewModel
import o.SurfaceViewRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSurfaceView
import stubs.MakerServer

/** The camera screen's controls and the handlers that its pieces (o/ControllerHost*.kt) gave it, on the running screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraScreenTest {
    private val server = MakerServer().start()

    private val started = ArrayList<ActivityController<MainActivity>>()

    @After
    fun stop() {
        // These settings outlast the activity, so without this reset one test's effect, mode or
        // size would carry into the next.
        ImageEffects.selectEffect(ImageEffects.Effect.OFF)
        CaptureSettings.setMode(CaptureSettings.Mode.OFF)
        ImageCapture.applySize(Size(4032, 3024))
        // Each controller goes through pause, stop and destroy in that order, before the server it
        // talked to stops.
        started.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /** A start of a user who saw the welcome before: the camera screen comes once the terms are accepted. */
    private fun startOnCameraScreen(): MainActivity = Host.startOnCameraScreen(server.baseUrl, { started += it })

    /**
     * The cast fails if the content fragment is anything but the preview screen, which catches a
     * start that never reached it.
     */
    private fun screen(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as CameraPreviewFragment

    /**
     * A 64x48 solid blue JPEG at quality 90, small but decodable, for the capture session to hand
     * back as the picture taken.
     */
    private fun picture(): ByteArray {
        val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        return ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    @Test
    fun aPictureTurnsTheScreensControlsOffUntilItIsStored() {
        val activity = startOnCameraScreen()
        Host.CaptureSession.picture = picture()
        val strip = activity.findViewById<View>(R.id.effectScroller)
        val preview = activity.findViewById<View>(R.id.previewLayout)
        // The screen's o.Starter observes the capture's start before this observer, added after it.
        var enabledWhileTaken: Boolean? = null
        // Records, at the moment the capture starts, whether either control is still enabled.
        val observer = Observer<Boolean> { enabledWhileTaken = strip.isEnabled || preview.isEnabled }

        // observeForever because the test has no lifecycle owner of its own; the observer is
        // removed once the picture is stored so it does not outlive the test.
        ImageCapture.startData().observeForever(observer)
        val before = ImageCapture.imageCaptureData().value
        ImageCapture.capture()
        // Identity, not equality: the picture counts as stored once ImageCapture publishes a new
        // value object.
        Host.runUntil { ImageCapture.imageCaptureData().value !== before }
        ImageCapture.startData().removeObserver(observer)

        // Expecting false rather than null also proves the observer ran.
        assertEquals(false, enabledWhileTaken)
        assertTrue(ImageCapture.imageCaptureData().value!!.pictures.isNotEmpty())
        assertTrue(strip.isEnabled && preview.isEnabled)
    }

    @Test
    fun thePicturesAspectRatioFramesThePreview() {
        // With a 4032x3024 picture size, as stop restores, the upright frame's width over its
        // height is 3024/4032 = 0.75.
        val activity = startOnCameraScreen()

        // The pictures' 4:3, upright: the frame's width over its height.
        assertEquals(0.75f, activity.findViewById<app.AspectRatioFrameView>(R.id.previewFrame).aspectRatio, 1e-6f)
    }

    @Test
    fun behindItsRefusingLookupThePanelsObserverShowsTheLooksPlaceholder() {
        val activity = startOnCameraScreen()
        val screen = screen(activity)
        // The panel state is cast to MutableLiveData so the test can set it directly.
        val panel = ViewModelProvider(activity).get(SharedCameraViewModel::class.java).`MediaBrowserCompat$CustomActionResultReceiver`() as MutableLiveData<ControllerState.Panel>
        val placeholder = activity.findViewById<View>(R.id.placeholderView)

        // The screen's observeSources, which would register the panel's observer, stops at ClassTable.lookup.
        panel.value = ControllerState.Panel.PLACEHOLDER
        // With no observer on the panel yet, setting it leaves the placeholder hidden.
        assertEquals(View.GONE, placeholder.visibility)

        // Behind the lookup: the observer that it registers, o.CameraPreviewFragment.ComponentCallback.
        val callback = Class.forName("o.CameraPreviewFragment\$ComponentCallback").getDeclaredConstructor(CameraPreviewFragment::class.java)
            .apply { isAccessible = true }.newInstance(screen) as Observer<Any?>
        // A LiveData hands its current value to a new observer once the owner is started, so the
        // PLACEHOLDER set above reaches the callback without being set again.
        panel.observe(screen.viewLifecycleOwner, callback)

        assertEquals(View.VISIBLE, placeholder.visibility)
    }

    @Test
    fun theDeviceTurnedOnItsLeftSideTurnsTheScreensOrientationToLandscape() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The accelerometer is added before the screen starts, so that it is present when the
        // screen comes up.
        shadowOf(sensors).addSensor(accelerometer)
        val screen = screen(startOnCameraScreen())
        // currentOrientation is private, so it is reached by reflection and read after the event.
        val orientation = CameraPreviewFragment::class.java.getDeclaredMethod("currentOrientation").apply { isAccessible = true }

        // Gravity along the device's x axis: it stands on its left side.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(9.81f, 0f, 0f)).build())

        assertEquals(OrientationFeature.Orientation.LANDSCAPE, orientation.invoke(screen))
    }

    @Test
    fun theHdrToggleInTheSceneModeTurnsOnTheCamerasHdrSceneForThePreviewAndThePictures() {
        val screen = screen(startOnCameraScreen())
        // The parameter is the boxed java.lang.Boolean, so the lookup must name that class and not
        // the primitive boolean.
        val toggle = CameraPreviewFragment::class.java.getDeclaredMethod("toggleRawType", java.lang.Boolean::class.java).apply { isAccessible = true }
        Host.CaptureSession.picture = picture()

        // The HDR modes' rows: off, the camera's scene mode
        RawTypeFunction.INSTANCE.invoke(1)
        // Row 1 of the HDR modes is chosen first, so turning the toggle on selects the scene mode
        // row.
        toggle.invoke(screen, true)
        Host.runUntil { Host.CaptureSession.request()?.get(CaptureRequest.CONTROL_SCENE_MODE) == CaptureRequest.CONTROL_SCENE_MODE_HDR }
        // In camera2 a scene mode applies only when the control mode is USE_SCENE_MODE, so both
        // keys are checked on the repeating request.
        assertEquals(CaptureRequest.CONTROL_MODE_USE_SCENE_MODE, Host.CaptureSession.request()!!.get(CaptureRequest.CONTROL_MODE))

        val before = ImageCapture.imageCaptureData().value
        ImageCapture.capture()
        Host.runUntil { ImageCapture.imageCaptureData().value !== before }
        assertEquals(CaptureRequest.CONTROL_SCENE_MODE_HDR, Host.CaptureSession.stills().last().get(CaptureRequest.CONTROL_SCENE_MODE))
    }

    @Test
    fun aPictureSizeThatTheCaptureSettingsHandOnIsTheSizeOfThePicturesTaken() {
        startOnCameraScreen()
        Host.CaptureSession.picture = picture()
        // The current request is kept so that the camera's restart shows as a new request object.
        val session = Host.CaptureSession.request()

        // The capture settings' size consumer; the camera starts over with outputs of that size.
        common.SizeConsumer().accept(Size(1440, 1080))
        // Waiting also for the PREVIEW state means the capture below runs on the restarted camera.
        Host.runUntil { Host.CaptureSession.request() !== session && CameraManager.previewState().value == CameraManager.PREVIEW }
        val before = ImageCapture.imageCaptureData().value
        ImageCapture.capture()
        Host.runUntil { ImageCapture.imageCaptureData().value !== before }

        assertEquals(Size(1440, 1080), ImageCapture.imageCaptureData().value!!.pictures.single().size)
    }

    @Test
    fun theEnhancementToggleOffTurnsTheEdgeEnhancementOffForThePreviewAndThePictures() {
        val screen = screen(startOnCameraScreen())
        val toggle = CameraPreviewFragment::class.java.getDeclaredMethod("notifyFocusMode", java.lang.Boolean::class.java).apply { isAccessible = true }
        Host.CaptureSession.picture = picture()

        toggle.invoke(screen, false)
        // The preview's repeating request is checked first, then the still request after the
        // capture.
        Host.runUntil { Host.CaptureSession.request()?.get(CaptureRequest.EDGE_MODE) == CaptureRequest.EDGE_MODE_OFF }
        val before = ImageCapture.imageCaptureData().value
        ImageCapture.capture()
        Host.runUntil { ImageCapture.imageCaptureData().value !== before }

        assertEquals(CaptureRequest.EDGE_MODE_OFF, Host.CaptureSession.stills().last().get(CaptureRequest.EDGE_MODE))
    }

    /** Robolectric's SurfaceView, whose holder has a valid Surface, as a device's has once created (Robolectric's has none). */
    @Implements(SurfaceView::class)
    class SurfaceViewWithSurface : ShadowSurfaceView() {
        /**
         * One holder per shadow, so getHolder and getFakeSurfaceHolder return the same object and
         * the test can fire the callbacks registered on it.
         */
        private val holder = object : FakeSurfaceHolder() {
            // The Surface wraps a new SurfaceTexture in non-single-buffer mode; only isValid is
            // changed, to report true.
            private val surface = object : Surface(SurfaceTexture(false)) {
                override fun isValid() = true
            }

            override fun getSurface() = surface
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = holder

        override fun getFakeSurfaceHolder() = holder
    }

    @Test
    @Config(shadows = [SurfaceViewWithSurface::class])
    fun withTheSurfaceViewPreferenceThePreviewIsLaidOutOnceTheRendererDrawsOnTheSurfaceViewsSurface() {
        // commit writes synchronously, so the preference is set before the activity starts and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("display", Context.MODE_PRIVATE).edit().putBoolean("surface_view", true).commit()
        val activity = startOnCameraScreen()
        val preview = activity.findViewById<ViewGroup>(R.id.previewLayout)
        // The laid-out height is recorded so its return can be checked after the height is set to
        // 1 below.
        val height = preview.layoutParams.height
        // The SurfaceView is added to the preview later, so the test runs until one appears.
        Host.runUntil { preview.children.any { it is SurfaceView } }
        val surfaceView = preview.children.filterIsInstance<SurfaceView>().single()
        // The screen's texture comes, so the renderer joins the camera's frames; the layout is changed meanwhile.
        activity.findViewById<TextureView>(R.id.textureView).surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(false), 1, 1)
        // A height of 1 is a marker that only a new layout by the screen replaces.
        preview.layoutParams = preview.layoutParams.apply { this.height = 1 }

        // Firing surfaceCreated on each registered callback is what a device does once the surface
        // exists.
        shadowOf(surfaceView).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surfaceView.holder) }
        // Runs until the screen lays the preview out again.
        Host.runUntil { preview.layoutParams.height != 1 }

        assertTrue(screen(activity).previewRenderer is SurfaceViewRenderer)
        assertEquals(height, preview.layoutParams.height)
    }
}
