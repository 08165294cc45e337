/*
 * Drives the app's main activity under Robolectric with native graphics, against a local stub
 * server and a simulated camera. The tests cover camera start, looks, capture and storage,
 * exposure, focus, zoom, white balance, onboarding and failed startup. Each test starts a screen
 * through Host using the per-test MakerServer's base URL. It then acts on the shared feature
 * singletons and waits with Host.runUntil until the session's latest request, its list of stills
 * or a LiveData value reaches the expected state. Launched activities are recorded so the teardown
 * can close them once the singletons' settings are back to off.
 */
package com.calmezo.firstlight

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.params.ColorSpaceTransform
import android.hardware.camera2.params.MeteringRectangle
import android.location.Location
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.URLSpan
import android.util.Rational
import android.util.Size
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.PermissionsFragment
import app.Picture
import app.PictureRepository
import app.WhiteBalanceDefaults
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.CameraProperties
import com.calmezo.firstlight.features.ExposureFeature
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.features.ZoomFeature
import com.calmezo.firstlight.state.LocationState
import com.calmezo.persistence.PropertyManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import kotlin.math.abs
import kotlin.math.log2
import o.CameraInputStage
import o.CameraPreviewFragment
import o.LutTextureUniform
import o.MessageSettings
import o.ProcessingModeSelector
import o.RequestSettings
import o.SharedCameraViewModel
import o.TutorialFragment
import o.VignetteUniform
import o.WhiteBalanceMode
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.TotalCaptureResultBuilder
import stubs.MakerServer

/**
 * Native graphics mode gives the tests real bitmap drawing, JPEG compression and decoding. The
 * black-and-white test reads back pixels, so it depends on this.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own freshly started stub
     * server and sees only its own settings and users.
     */
    private val server = MakerServer().start()

    /**
     * Holds the controller of each activity launched, in launch order. Tests that restart the app
     * remove and destroy a controller themselves, so the teardown does not drive that one through
     * its lifecycle a second time.
     */
    private val started = ArrayList<ActivityController<MainActivity>>()

    /**
     * Teardown order: the feature singletons are set back to off first, then every recorded screen
     * is paused, stopped and destroyed, and the server goes down last.
     */
    @After
    fun stop() {
        // These settings live in singletons rather than in the activity. Tests change effect,
        // vignette, timer, flash and location tagging, so each is put back here so the next test
        // starts from the same defaults.
        ImageEffects.selectEffect(ImageEffects.Effect.OFF)
        ImageEffects.setVignette(ImageEffects.Vignette.OFF)
        ImageCapture.setTimer(ImageCapture.Timer.OFF)
        ImageCapture.setFlashMode(ImageCapture.FlashMode.OFF)
        LocationState.setEnabled(false)
        // Only the image-before-result test turns this ordering on; clearing it keeps later
        // captures in the default order.
        Host.CaptureSession.imagesFirst = false
        // Each controller goes through pause, stop and destroy in that order, mirroring a real
        // screen leaving the foreground before it ends.
        started.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * The controller is added to started before setup() runs, so a screen whose creation throws is
     * still closed by the teardown.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()

    /**
     * Grants go to the application's shadow, so they must be made before the screen starts and
     * asks for them.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    private fun startApp(baseUrl: String): MainActivity {
        // The host must point at the base URL before launch, since startup talks to the server
        // while the activity is being set up.
        Host.pointAt(baseUrl)
        return launch()
    }

    /** A start of a user who saw the welcome before: the camera screen comes once the terms are accepted. */
    private fun startOnCameraScreen(device: () -> Unit = {}): MainActivity = Host.startOnCameraScreen(server.baseUrl, { started += it }, device)

    /** The camera's AE exposes by itself (ISO back to auto), as on a first start. */
    private fun autoExposure() = ExposureFeature.getComponentType(0)

    /** The camera reports a frame of the preview, exposed at [aperture], [iso] and [shutter] ns, and the feature takes it. */
    private fun meter(aperture: Float, iso: Int, shutter: Long) {
        // The capture result carries only aperture, ISO and exposure time, the three values that
        // ExposureFeature reads back as an ExposureConfig.
        Host.CaptureSession.complete(
            TotalCaptureResultBuilder.newBuilder()
                .set(CaptureResult.LENS_APERTURE, aperture)
                .set(CaptureResult.SENSOR_SENSITIVITY, iso)
                .set(CaptureResult.SENSOR_EXPOSURE_TIME, shutter)
                .build()
        )
        // Waits until the feature has taken this frame, so a test reading the light value or a
        // request afterwards sees the metered values rather than an older state.
        Host.runUntil { ExposureFeature.getRawType_2.value == ExposureConfig(aperture, iso, shutter) }
    }

    /**
     * The latest repeating request of the simulated session; the !! makes a test fail at once when
     * no session is configured yet.
     */
    private fun request(): CaptureRequest = Host.CaptureSession.request()!!

    /** A frame that the test draws in [color], as the camera's JPEG of it. */
    private fun jpeg(color: Int): ByteArray {
        // 64 x 48 pixels filled with one colour, so pictures made from different colours have
        // different bytes and byte equality shows which frame was stored.
        val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }

    /** What became of the pictures that [shutter] takes. */
    private fun shoot(shutter: () -> Unit): ImageCapture.CaptureEvent {
        // The event present before the shutter, kept so the wait below can tell a new event from
        // the last one.
        val before = ImageCapture.imageCaptureData().value
        shutter()
        // Compares by identity, so a new event counts even when it equals the previous one.
        // Afterwards the method returns whatever event is newest.
        Host.runUntil { ImageCapture.imageCaptureData().value !== before }
        return ImageCapture.imageCaptureData().value!!
    }

    /** The rows of the pictures database. */
    private fun rows(): List<Picture> {
        // Null until the first emission, which is how the wait below knows the database has
        // answered.
        var rows: List<Picture>? = null
        // observeForever needs no lifecycle owner; the observer is removed again right after the
        // first list arrives, so the LiveData does not keep it.
        val observer = Observer<List<Picture>> { rows = it }
        PictureRepository.pictures().observeForever(observer)
        Host.runUntil { rows != null }
        PictureRepository.pictures().removeObserver(observer)
        return rows!!
    }

    /** The camera screen's renderer of the preview. */
    private fun renderer(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.content_fragment) as CameraPreviewFragment).previewRenderer!!

    /** Taps the look [index] of the looks' strip. */
    private fun tapLook(activity: MainActivity, index: Int) {
        val labels = activity.findViewById<LinearLayout>(R.id.effectLabels)
        // The strip's labels exist before their click listeners are set, so clicking before this
        // wait would do nothing.
        Host.runUntil { labels.getChildAt(index).hasOnClickListeners() }
        labels.getChildAt(index).performClick()
    }

    /**
     * Pictures are expected in a Firstlight folder under the public DCIM directory.
     */
    private val pictureFolder get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Firstlight")

    /**
     * Light value as log2(N squared / t) less log2(ISO / 100). For f/1.8, ISO 200 and 20 ms: 3.24
     * / 0.02 = 162, log2 162 is about 7.34, minus log2 2 = 1 gives about 6.34.
     */
    private fun lv(aperture: Float, iso: Int, shutter: Long): Double = log2(aperture.toDouble() * aperture / (shutter / 1e9)) - log2(iso / 100.0)

    /**
     * With both cameras present, the back camera "0" is opened and the preview state is reached.
     */
    @Test
    fun theCameraScreenOpensTheBackCameraAndReachesThePreview() {
        val activity = startOnCameraScreen()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_fragment) is CameraPreviewFragment)
        assertEquals(CameraManager.PREVIEW, CameraManager.previewState().value)
        assertEquals("0", CameraManager.getCameraInfo().cameraID)
        assertFalse(CameraManager.isFrontFacing())
    }

    /**
     * Stopping the screen closes the camera and starting it again reopens the preview. After the
     * shadow camera manager signals a disconnect, a capture yields an event with no pictures and
     * the session receives no still.
     */
    @Test
    fun theCameraClosesWhenTheScreenStopsAndOpensAgainWhenItStarts() {
        startOnCameraScreen()
        val screen = started.single()

        screen.pause().stop()
        assertEquals(CameraManager.CLOSED, CameraManager.previewState().value)
        screen.start().resume()
        Host.runUntil { CameraManager.previewState().value == CameraManager.PREVIEW }

        // Another app takes the camera: a picture then fails instead of going to the closed session
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.camera2.CameraManager::class.java)).triggerDisconnect()
        val event = shoot { ImageCapture.capture() }
        assertTrue(event.pictures.isEmpty())
        assertTrue(Host.CaptureSession.stills().isEmpty())
    }

    /**
     * recreate() destroys and rebuilds the activity as on a configuration change, and the test
     * waits for the preview to come back.
     */
    @Test
    fun theScreenMadeAgainForANewConfigurationReachesThePreviewAgain() {
        startOnCameraScreen()

        started.single().recreate()
        Host.runUntil { CameraManager.previewState().value == CameraManager.PREVIEW }
    }

    /**
     * The lambda runs before the screen starts, so removing camera "0" leaves only "1", which the
     * code under test opens and reports as front-facing.
     */
    @Test
    fun aDeviceWithOnlyAFrontCameraShowsIt() {
        val activity = startOnCameraScreen {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.camera2.CameraManager::class.java)).removeCamera("0")
        }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_fragment) is CameraPreviewFragment)
        assertEquals(CameraManager.PREVIEW, CameraManager.previewState().value)
        assertEquals("1", CameraManager.getCameraInfo().cameraID)
        assertTrue(CameraManager.isFrontFacing())
    }

    /**
     * The strip shows three labels, and at start the first label's centre lies at the strip's
     * centre once scroll is subtracted. Clicking the third label selects F_RAW in the shared view
     * model. Robolectric draws no frames, so the test advances the clock one second and calls
     * computeScroll by hand, then expects the chosen label's centre within half its width of the
     * strip's centre.
     */
    @Test
    fun theCameraScreenShowsThePreviewAndTheLooksStripWhoseTapChoosesALook() {
        val activity = startOnCameraScreen()
        val labels = activity.findViewById<LinearLayout>(R.id.effectLabels)

        assertEquals(listOf("Off", "B&W", "C-41"), (0 until labels.childCount).map { (labels.getChildAt(it) as TextView).text.toString() })
        Host.runUntil { labels.getChildAt(2).hasOnClickListeners() }
        val strip = labels.parent as View
        assertEquals(strip.width / 2, labels.getChildAt(0).let { it.left + it.width / 2 } - strip.scrollX)
        labels.getChildAt(2).performClick()
        assertEquals(ImageEffects.Effect.F_RAW, ViewModelProvider(activity).get(SharedCameraViewModel::class.java).`TypeReference$SpecializedTypeReference`())
        // The strip scrolls the chosen look under its centre as it draws its frames (Robolectric draws none)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        strip.computeScroll()
        val chosen = labels.getChildAt(2)
        assertEquals((chosen.left + chosen.right) / 2f, strip.scrollX + strip.width / 2f, chosen.width / 2f)
    }

    /**
     * The vignette is set before the look is tapped, so the renderer's chain ends in a
     * VignetteUniform; HIGH shows as opacity 0.75. Look 1 adds a LUT stage between camera input
     * and vignette. Look 0 leaves camera and vignette, and with the vignette off as well the
     * renderer has no effect at all.
     */
    @Test
    fun choosingALookOnTheScreenSetsTheChainOfThePreviewsRenderer() {
        val activity = startOnCameraScreen()
        ImageEffects.setVignette(ImageEffects.Vignette.HIGH)

        tapLook(activity, 1)
        val look = renderer(activity).effect!!
        assertEquals(ImageEffects.Effect.F_JPG, ImageEffects.currentEffect())
        assertEquals(listOf(CameraInputStage::class, LutTextureUniform::class, VignetteUniform::class), look.filterChain().map { it::class })
        assertEquals(0.75f, (look.filterChain()[2] as VignetteUniform).opacity)
        tapLook(activity, 0)
        assertEquals(listOf(CameraInputStage::class, VignetteUniform::class), renderer(activity).effect!!.filterChain().map { it::class })
        ImageEffects.setVignette(ImageEffects.Vignette.OFF)
        assertNull(renderer(activity).effect)
    }

    /**
     * A single capture writes the camera's bytes unchanged to IMG_date_time.jpg, with an optional
     * _n suffix, in the pictures folder. The file is handed to the media scanner, and a row with
     * the same path is stored. That row has format jpg, size 4032 x 3024 and no location. The
     * event's path has no extension, which is why ".jpg" is appended.
     */
    @Test
    fun theShutterStoresThePictureInTheAppsFolderWithItsRow() {
        startOnCameraScreen()
        val input = jpeg(Color.RED)
        Host.CaptureSession.picture = input

        val picture = shoot { ImageCapture.capture() }.pictures.single()
        val file = File("${picture.path}.jpg")
        assertEquals(pictureFolder, file.parentFile)
        assertTrue(file.name, file.name.matches(Regex("IMG_\\d{8}_\\d{6}(_\\d+)?\\.jpg")))
        assertArrayEquals(input, file.readBytes())
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.path))
        val row = rows().single { it.id == picture.id }
        assertEquals(picture.path, row.path)
        assertEquals("jpg", row.format)
        assertEquals(Size(4032, 3024), row.size)
        assertNull(row.location)
    }

    /**
     * Four 16-pixel columns of red, green, blue and yellow are saved as a JPEG at quality 100 with
     * an EXIF date, then developed through look 1. Every pixel must come out grey to within 2 per
     * channel. Each column's centre must match the luma weights 0.299, 0.587 and 0.114 times 255:
     * red 76, green 150, blue 29, yellow 76 + 150 = 226, each within 3.
     */
    @Test
    fun aPictureDevelopedWithTheBlackAndWhiteLookIsGreyByItsLuminance() {
        val activity = startOnCameraScreen()
        val colours = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
        val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        colours.forEachIndexed { i, colour -> Canvas(frame).drawRect(i * 16f, 0f, i * 16f + 16, 48f, Paint().apply { this.color = colour }) }
        val camera = File.createTempFile("camera", ".jpg").apply { deleteOnExit() }
        camera.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        ExifInterface(camera).apply { setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2026:12:16 10:00:00"); saveAttributes() }
        Host.CaptureSession.picture = camera.readBytes()
        tapLook(activity, 1)

        val file = File("${shoot { ImageCapture.capture() }.pictures.single().path}.jpg")
        // The developed picture keeps the camera's EXIF
        assertEquals("2026:12:16 10:00:00", ExifInterface(file).getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL))
        val stored = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        for (y in 0 until stored.height) for (x in 0 until stored.width) {
            val c = stored.getPixel(x, y)
            assertTrue("($x, $y) ${Integer.toHexString(c)}", abs(Color.red(c) - Color.green(c)) <= 2 && abs(Color.green(c) - Color.blue(c)) <= 2)
        }
        val greys = colours.indices.map { Color.green(stored.getPixel(it * 16 + 8, 24)) }
        listOf(76, 150, 29, 226).zip(greys).forEach { (luma, grey) -> assertEquals(luma.toDouble(), grey.toDouble(), 3.0) }
    }

    /**
     * Here the simulated session delivers the image before its capture result, and the stored
     * bytes must still be the camera's.
     */
    @Test
    fun aPictureWhoseImageComesBeforeItsResultIsStored() {
        startOnCameraScreen()
        val input = jpeg(Color.BLUE)
        Host.CaptureSession.picture = input
        Host.CaptureSession.imagesFirst = true

        val picture = shoot { ImageCapture.capture() }.pictures.single()
        assertArrayEquals(input, File("${picture.path}.jpg").readBytes())
    }

    /**
     * Two shutters in a row give one event with one picture. The session sees one still, and the
     * database holds only that picture's row.
     */
    @Test
    fun aShutterWhileAPictureIsUnderWayTakesNone() {
        startOnCameraScreen()
        Host.CaptureSession.picture = jpeg(Color.RED)

        val picture = shoot { ImageCapture.capture(); ImageCapture.capture() }.pictures.single()
        assertEquals(1, Host.CaptureSession.stills().size)
        assertTrue(File("${picture.path}.jpg").isFile)
        assertEquals(listOf(picture.path), rows().map { it.path })
    }

    /**
     * Meters f/1.8, ISO 200 and 20 ms first, so the burst is pinned to that exposure. The burst
     * yields seven pictures named after the event with two-digit suffixes _01 to _07, each holding
     * the input bytes and each with a row. Every still runs with AE off at that same ISO and
     * exposure time.
     */
    @Test
    fun aBurstStoresSevenPicturesAtTheExposureInForce() {
        startOnCameraScreen()
        autoExposure()
        meter(1.8f, 200, 20_000_000L)
        val input = jpeg(Color.BLUE)
        Host.CaptureSession.picture = input

        val burst = shoot { ImageCapture.captureBurst() }

        assertNull(burst.error)
        assertEquals((1..7).map { "%s_%02d".format(burst.name, it) }, burst.pictures.map { File(it.path).name })
        assertTrue(burst.pictures.all { File("${it.path}.jpg").readBytes().contentEquals(input) })
        assertTrue(rows().map { it.id }.containsAll(burst.pictures.map { it.id }))
        val requests = Host.CaptureSession.stills()
        assertEquals(7, requests.size)
        assertTrue(requests.all { it.get(CaptureRequest.CONTROL_AE_MODE) == CaptureRequest.CONTROL_AE_MODE_OFF })
        assertEquals(listOf(200), requests.map { it.get(CaptureRequest.SENSOR_SENSITIVITY) }.distinct())
        assertEquals(listOf(20_000_000L), requests.map { it.get(CaptureRequest.SENSOR_EXPOSURE_TIME) }.distinct())
    }

    /**
     * The observer collects every event after the one present at the start. The test waits for the
     * timelapse to stop, then idles ten more seconds so any late events also arrive. Three ticks
     * give three events named prefix_1 to prefix_3, without zero padding, unlike a burst. Each
     * event's picture file is named like the event and has a row.
     */
    @Test
    fun aTimelapseOfThreeTicksStoresThreePicturesNamedWithTheirNumber() {
        startOnCameraScreen()
        Host.CaptureSession.picture = jpeg(Color.GREEN)
        val before = ImageCapture.imageCaptureData().value
        val events = ArrayList<ImageCapture.CaptureEvent>()
        val observer = Observer<ImageCapture.CaptureEvent> { if (it !== before) events += it }
        ImageCapture.imageCaptureData().observeForever(observer)

        ImageCapture.startTimelapse(3, 5000)
        Host.runUntil { !ImageCapture.isTimelapseRunning() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        ImageCapture.imageCaptureData().removeObserver(observer)

        assertEquals(3, ImageCapture.timelapseData().value)
        val prefix = events.first().name.substringBeforeLast('_')
        assertTrue(prefix, prefix.matches(Regex("IMG_\\d{8}_\\d{6}(_\\d+)?")))
        assertEquals((1..3).map { "${prefix}_$it" }, events.map { it.name })
        assertEquals(events.map { it.name }, events.map { File(it.pictures.single().path).name })
        assertTrue(events.all { File("${it.pictures.single().path}.jpg").isFile })
        assertTrue(rows().map { it.id }.containsAll(events.map { it.pictures.single().id }))
    }

    /**
     * With a 3-second timer the counter reads 3, then 2 and 1 one second apart. The burst asked
     * for meanwhile takes nothing, and no still reaches the session while the counter runs. The
     * next second takes the picture, empties the counter and activates the indicator.
     */
    @Test
    fun theSelfTimerCountsDownOnTheScreenThenTakesThePicture() {
        val activity = startOnCameraScreen()
        Host.CaptureSession.picture = jpeg(Color.YELLOW)
        val counter = activity.findViewById<TextView>(R.id.counterText)
        val before = ImageCapture.imageCaptureData().value
        ImageCapture.setTimer(ImageCapture.Timer.SECONDS_3)

        ImageCapture.capture()
        // A burst while the timer counts down takes none
        ImageCapture.captureBurst()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = arrayListOf(counter.text.toString())
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shown += counter.text.toString()
        }
        assertEquals(listOf("3", "2", "1"), shown)
        assertTrue(Host.CaptureSession.stills().isEmpty())
        assertFalse(activity.findViewById<View>(R.id.indicator).isActivated)

        val picture = shoot { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }.pictures.single()
        assertTrue(File("${picture.path}.jpg").isFile)
        assertEquals("", counter.text.toString())
        assertTrue(activity.findViewById<View>(R.id.indicator).isActivated)
    }

    /**
     * With tagging on and a known fix, the picture's EXIF carries the latitude and longitude. EXIF
     * stores these as degree, minute and second rationals, so the test allows 1e-4. The row keeps
     * the provider name and the exact coordinates. Once tagging is off, the stored bytes equal the
     * camera's and the row has no location.
     */
    @Test
    fun aPictureCarriesTheKnownLocationOnlyWhileTaggingIsOn() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION)
        startOnCameraScreen()
        val input = jpeg(Color.CYAN)
        Host.CaptureSession.picture = input
        LocationState.setEnabled(true)
        Host.locate(Location("fused").apply { latitude = 48.8584; longitude = 2.2945 })

        val tagged = shoot { ImageCapture.capture() }.pictures.single()
        val exif = ExifInterface(File("${tagged.path}.jpg"))
        val gps = exif.latLong!!
        assertEquals(48.8584, gps[0], 1e-4)
        assertEquals(2.2945, gps[1], 1e-4)
        // The fix has no altitude: the picture claims none
        assertNull(exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE))
        val place = rows().single { it.id == tagged.id }.location!!
        assertEquals("fused", place.name)
        assertEquals(48.8584, place.location.latitude, 1e-9)
        assertEquals(2.2945, place.location.longitude, 1e-9)

        LocationState.setEnabled(false)
        val untagged = shoot { ImageCapture.capture() }.pictures.single()
        assertArrayEquals(input, File("${untagged.path}.jpg").readBytes())
        assertNull(rows().single { it.id == untagged.id }.location)
    }

    /**
     * With no free storage, the event has no pictures and an error starting with "No space left".
     * No file, media scan or row bears the event's name.
     */
    @Test
    fun withoutSpaceInTheStorageNoPictureIsStored() {
        startOnCameraScreen()
        Host.CaptureSession.picture = jpeg(Color.MAGENTA)
        Host.addStorage(0)

        val event = shoot { ImageCapture.capture() }

        assertTrue(event.pictures.isEmpty())
        assertTrue(event.error, event.error!!.startsWith("No space left"))
        assertFalse(File(pictureFolder, "${event.name}.jpg").exists())
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().none { it.contains(event.name) })
        assertTrue(rows().none { File(it.path).name == event.name })
    }

    /**
     * On a camera with raw output, RAW_HEIC is refused and RAW_JPEG accepted. The change shows as
     * a new session request, detected by identity. A picture then gives a JPEG equal to the input
     * plus a DNG beside it, both scanned, in one row whose format is "jpg,dng". The format is put
     * back to JPEG and the test waits for that session change too.
     */
    @Test
    fun aRawFormatStoresTheDngBesideTheJpegInOneRowWhereTheCameraGivesRaw() {
        startOnCameraScreen { Host.addCameras(raw = true) }
        val input = jpeg(Color.GRAY)
        Host.CaptureSession.picture = input

        assertFalse(ImageCapture.setFormat(ImageCapture.Format.RAW_HEIC))
        val jpegSession = Host.CaptureSession.request()
        assertTrue(ImageCapture.setFormat(ImageCapture.Format.RAW_JPEG))
        Host.runUntil { Host.CaptureSession.request() !== jpegSession }
        val picture = shoot { ImageCapture.capture() }.pictures.single()

        assertArrayEquals(input, File("${picture.path}.jpg").readBytes())
        assertTrue(File("${picture.path}.dng").isFile)
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(listOf("${picture.path}.jpg", "${picture.path}.dng")))
        assertEquals("jpg,dng", rows().single { it.id == picture.id }.format)
        val rawSession = Host.CaptureSession.request()
        ImageCapture.setFormat(ImageCapture.Format.JPEG)
        Host.runUntil { Host.CaptureSession.request() !== rawSession }
    }

    @Test
    fun anEarlierPicturesDatabaseKeepsItsPicturesWithTheirDngFoldedIntoThem() {
        // Builds a version 1 pictures database by hand, with one row per file and the extension as
        // format, before the app opens it. On start the jpg and dng of IMG_1 become one row with
        // no extension and format "jpg,dng", and IMG_2 keeps heic. The new picture's row comes
        // after the earlier rows, and none of the rows is marked hdr or flash.
        val earlier = RuntimeEnvironment.getApplication().openOrCreateDatabase("pictures", Context.MODE_PRIVATE, null)
        earlier.execSQL("CREATE TABLE picture (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, path TEXT NOT NULL, format TEXT NOT NULL, date INTEGER, size TEXT, location TEXT)")
        for (file in listOf("IMG_1.jpg", "IMG_1.dng", "IMG_2.heic")) {
            earlier.execSQL("INSERT INTO picture (path, format) VALUES (?, ?)", arrayOf("/DCIM/Firstlight/$file", file.substringAfter('.')))
        }
        earlier.version = 1
        earlier.close()
        startOnCameraScreen()
        Host.CaptureSession.picture = jpeg(Color.WHITE)

        val picture = shoot { ImageCapture.capture() }.pictures.single()

        val rows = rows()
        assertEquals(
            listOf("/DCIM/Firstlight/IMG_1" to "jpg,dng", "/DCIM/Firstlight/IMG_2" to "heic", picture.path to "jpg"),
            rows.map { it.path to it.format }
        )
        assertFalse(rows.any { it.hdr || it.flash })
    }

    /**
     * Auto flash first has to show as AE_MODE_ON_AUTO_FLASH in the preview request. Among the
     * stills, the one that starts the AE precapture must come before the picture's still, which is
     * found by its tag equal to the file name. The range check also fails when no precapture is
     * found, because indexOfFirst then gives -1.
     */
    @Test
    fun withTheFlashOnAutoTheShutterRunsTheAePrecaptureBeforeThePicture() {
        startOnCameraScreen()
        Host.CaptureSession.picture = jpeg(Color.BLACK)

        ImageCapture.setFlashMode(ImageCapture.FlashMode.AUTO)
        Host.runUntil { request().get(CaptureRequest.CONTROL_AE_MODE) == CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH }
        val picture = shoot { ImageCapture.capture() }.pictures.single()

        val stills = Host.CaptureSession.stills()
        val trigger = stills.indexOfFirst { it.get(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER) == CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START }
        val still = stills.indexOfFirst { it.tag == File(picture.path).name }
        assertTrue("precapture $trigger, picture $still", trigger in 0 until still)
        assertTrue(File("${picture.path}.jpg").isFile)
    }

    /**
     * The feature's light value for a metered frame must equal lv of the same three values, about
     * 6.34 for f/1.8, ISO 200 and 20 ms.
     */
    @Test
    fun theLightValueFollowsTheCamerasExposure() {
        startOnCameraScreen()
        autoExposure()

        meter(1.8f, 200, 20_000_000L)
        assertEquals(lv(1.8f, 200, 20_000_000L), ExposureFeature.TypeReference_4.value!!.toDouble(), 1e-4)
    }

    /**
     * Metered at ISO 100 and 33,333,333 ns, a manual ISO of 400 is two stops more. AE goes off and
     * the exposure time is quartered to keep the light value: 33,333,333 / 4 is about 8,333,333
     * ns, within 10 ns. The aperture stays at 1.8.
     */
    @Test
    fun aManualISOReachesThePreviewRequestWithTheShutterTimeOfTheMeteredLight() {
        startOnCameraScreen()
        autoExposure()
        meter(1.8f, 100, 33_333_333L)

        ExposureFeature.getComponentType(400)
        Host.runUntil { request().get(CaptureRequest.SENSOR_SENSITIVITY) == 400 }
        assertEquals(CaptureRequest.CONTROL_AE_MODE_OFF, request().get(CaptureRequest.CONTROL_AE_MODE))
        assertEquals(400, request().get(CaptureRequest.SENSOR_SENSITIVITY))
        assertEquals(33_333_333 / 4.0, request().get(CaptureRequest.SENSOR_EXPOSURE_TIME)!!.toDouble(), 10.0)
        assertEquals(1.8f, request().get(CaptureRequest.LENS_APERTURE))
    }

    /**
     * ISO 6400 is past what the simulated camera accepts. The request still runs with AE off, but
     * with an ISO from 50 to 3199 and an exposure time whose light value matches the metered one
     * within 0.01.
     */
    @Test
    fun anISOOutsideTheCamerasRangeReleasesTheLockAndTheProgramExposesTheMeteredLight() {
        startOnCameraScreen()
        autoExposure()
        meter(1.8f, 200, 20_000_000L)

        ExposureFeature.getComponentType(6400)
        Host.runUntil { request().get(CaptureRequest.CONTROL_AE_MODE) == CaptureRequest.CONTROL_AE_MODE_OFF }
        val iso = request().get(CaptureRequest.SENSOR_SENSITIVITY)!!
        val shutter = request().get(CaptureRequest.SENSOR_EXPOSURE_TIME)!!
        assertTrue("ISO $iso", iso in 50 until 3200)
        assertEquals(lv(1.8f, 200, 20_000_000L), lv(1.8f, iso, shutter), 0.01)
    }

    /**
     * The compensation picked from the feature's table reaches the request as 3 camera steps,
     * while AE stays on.
     */
    @Test
    fun anExposureCompensationReachesTheRequestInTheCamerasSteps() {
        startOnCameraScreen()
        autoExposure()

        ExposureFeature.RemoteActionCompatParcelizer().getComponentType(ExposureFeature.createSpecializedTypeReference[4], 1f)
        Host.runUntil { request().get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION) == 3 }
        assertEquals(CaptureRequest.CONTROL_AE_MODE_ON, request().get(CaptureRequest.CONTROL_AE_MODE))
        assertEquals(3, request().get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION))
    }

    /**
     * A spot point gives a single AE region of maximum weight, and AE lock is reported as false.
     */
    @Test
    fun aSpotMeteringPointBecomesTheAERegion() {
        startOnCameraScreen()
        autoExposure()

        ExposureFeature.createSpecializedTypeReference(ExposureFeature.getArrayClass_3, 1, PointF(0.5f, 0.4f), false, 0)
        // (0.4, 0.5) of the sensor turned 90 degrees, and 0.3 of the 4032 x 3024 active array on each side: x 0.1..0.7, y 0.2..0.8
        val region = MeteringRectangle(Rect(403, 604, 2821, 2418), MeteringRectangle.METERING_WEIGHT_MAX)
        Host.runUntil { request().get(CaptureRequest.CONTROL_AE_REGIONS)?.toList() == listOf(region) }
        assertEquals(false, request().get(CaptureRequest.CONTROL_AE_LOCK))
    }

    /**
     * Setting a spot point stores it as the string "x,y" under ae_metering_point. After the screen
     * is destroyed, the preference is overwritten and the app started again. A call with no point
     * then uses the stored 0.25,0.75, which maps to the region given below.
     */
    @Test
    fun theSpotPointIsStoredAndTheNextStartTakesTheStoredOne() {
        startOnCameraScreen()
        autoExposure()
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences(PropertyManager.PREFERENCES, Context.MODE_PRIVATE)

        ExposureFeature.createSpecializedTypeReference(ExposureFeature.getArrayClass_3, 1, PointF(0.7f, 0.2f), false, 0)
        assertEquals("0.7,0.2", stored.getString("ae_metering_point", null))
        started.removeAt(0).pause().stop().destroy()
        stored.edit().putString("ae_metering_point", "0.25,0.75").commit()
        launch()
        Host.runUntil { CameraManager.previewState().value == CameraManager.PREVIEW }

        ExposureFeature.createSpecializedTypeReference(ExposureFeature.getArrayClass_3, 1, null, false, 2)
        // Around (0.25, 0.75) of the screen, (0.75, 0.75) of the sensor turned 90 degrees: x 0.45..1, y 0.45..1 of the active array
        val region = MeteringRectangle(Rect(1813, 1360, 4031, 3023), MeteringRectangle.METERING_WEIGHT_MAX)
        Host.runUntil { request().get(CaptureRequest.CONTROL_AE_REGIONS)?.toList() == listOf(region) }
    }

    /**
     * A tap a quarter of the way across and three quarters down the preview sets that point's AF
     * region with AF mode AUTO. The last still sent is the AF trigger start, carrying the same
     * region.
     */
    @Test
    fun aTapOnThePreviewFocusesTheCameraThere() {
        val activity = startOnCameraScreen()
        val preview = activity.findViewById<View>(R.id.previewLayout)
        val x = preview.width / 4f
        val y = preview.height * 0.75f

        Host.tap(preview, x, y)
        // Around (0.25, 0.75) of the screen, (0.75, 0.75) of the sensor turned 90 degrees: x 0.45..1, y 0.45..1 of the active array
        val region = MeteringRectangle(Rect(1813, 1360, 4031, 3023), MeteringRectangle.METERING_WEIGHT_MAX)
        Host.runUntil { request().get(CaptureRequest.CONTROL_AF_REGIONS)?.toList() == listOf(region) }
        assertEquals(CaptureRequest.CONTROL_AF_MODE_AUTO, request().get(CaptureRequest.CONTROL_AF_MODE))
        val trigger = Host.CaptureSession.stills().last()
        assertEquals(CaptureRequest.CONTROL_AF_TRIGGER_START, trigger.get(CaptureRequest.CONTROL_AF_TRIGGER))
        assertEquals(listOf(region), trigger.get(CaptureRequest.CONTROL_AF_REGIONS)!!.toList())
    }

    /**
     * A pinch from 200 to 300 px gives 300 / 200 = 1.5, shown as zoom level 150. The back camera
     * crops the middle: 4032 / 1.5 = 2688 wide, starting at (4032 - 2688) / 2 = 672; 3024 / 1.5 =
     * 2016 high, starting at 504. The clock advances a second before the second tap, then a tap
     * near the corner must give an AF region inside that crop.
     */
    @Test
    fun aPinchOnThePreviewZoomsByTheRatioOfItsSpans() {
        val activity = startOnCameraScreen()
        val preview = activity.findViewById<View>(R.id.previewLayout)

        // The pinch starts once its fingers are 200 px apart; a slow one, 1 px at a time, to 300 px is a zoom of 1.5
        Host.pinch(preview, 100f, *(200..300).map { it.toFloat() }.toFloatArray())
        assertEquals(150, ZoomFeature.zoomLevel())
        // The back camera zooms by its crop region: 4032 x 3024 / 1.5 = 2688 x 2016 in the middle
        Host.runUntil { request().get(CaptureRequest.SCALER_CROP_REGION) == Rect(672, 504, 3360, 2520) }
        // A tap in a corner of the zoomed picture focuses within what it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Host.tap(preview, preview.width * 0.9f, preview.height * 0.9f)
        Host.runUntil { request().get(CaptureRequest.CONTROL_AF_REGIONS) != null }
        assertTrue(Rect(672, 504, 3360, 2520).contains(request().get(CaptureRequest.CONTROL_AF_REGIONS)!!.single().rect))
    }

    /**
     * In OFF mode, AWB is off and the default gains apply until a temperature is chosen. A
     * temperature of 3200 K at tint 0 then replaces them with the gains worked out below, leaving
     * green at 1 and using the transform-matrix colour correction mode.
     */
    @Test
    fun whiteBalanceOffWithATemperatureGivesTheCameraTheGainsOfThatTemperature() {
        startOnCameraScreen()
        val whiteBalance = CameraProperties.whiteBalance

        whiteBalance.setMode(WhiteBalanceMode.OFF)
        // Off, the camera takes the default gains until a temperature is chosen
        Host.runUntil { request().get(CaptureRequest.COLOR_CORRECTION_GAINS) == WhiteBalanceDefaults.GAINS }
        assertEquals(CaptureRequest.CONTROL_AWB_MODE_OFF, request().get(CaptureRequest.CONTROL_AWB_MODE))
        whiteBalance.select(RequestSettings(3200f, 0f))
        Host.runUntil { request().get(CaptureRequest.COLOR_CORRECTION_GAINS).let { it != null && it != WhiteBalanceDefaults.GAINS } }
        // 3200 K is 1/18 of the way from 2800 to 10000 K, tint 0 half of -50..50: red 1 + 1/18 + 1/2, blue 2 - 1/18 + 1/2
        val gains = request().get(CaptureRequest.COLOR_CORRECTION_GAINS)!!
        assertEquals(1f + 1f / 18 + 0.5f, gains.red, 1e-4f)
        assertEquals(1f, gains.greenEven, 1e-4f)
        assertEquals(1f, gains.greenOdd, 1e-4f)
        assertEquals(2f - 1f / 18 + 0.5f, gains.blue, 1e-4f)
        assertEquals(CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX, request().get(CaptureRequest.COLOR_CORRECTION_MODE))
        assertEquals(CaptureRequest.CONTROL_AWB_MODE_OFF, request().get(CaptureRequest.CONTROL_AWB_MODE))
    }

    /**
     * Saturation is set before the daylight switch, which stores it. After a full restart, white
     * balance OFF at 5000 K yields a transform whose diagonal follows the stored 0.5. For example,
     * red is 0.5 + 0.5 x 0.3086 = 0.654, kept as 65/100, and blue 0.5 + 0.5 x 0.082 = 0.541, kept
     * as 54/100.
     */
    @Test
    fun theSaturationThatTheDaylightSwitchStoresComesBackAtTheNextStart() {
        startOnCameraScreen()
        CameraProperties.whiteBalance.setSaturation(0.5f)
        CameraProperties.whiteBalance.setDaylight(true)
        Host.runUntil { request().get(CaptureRequest.CONTROL_AWB_MODE) == CaptureRequest.CONTROL_AWB_MODE_DAYLIGHT }
        started.removeAt(0).pause().stop().destroy()
        launch()
        Host.runUntil { CameraManager.previewState().value == CameraManager.PREVIEW }

        CameraProperties.whiteBalance.setMode(WhiteBalanceMode.OFF)
        CameraProperties.whiteBalance.select(RequestSettings(5000f, 0f))
        Host.runUntil { request().get(CaptureRequest.COLOR_CORRECTION_TRANSFORM) != null }
        // Saturation 0.5 keeps half of each channel and adds its weighted half (0.3086, 0.6094, 0.082), in whole percent
        val saturated = ColorSpaceTransform(arrayOf(
            Rational(65, 100), Rational(0, 1), Rational(0, 1),
            Rational(0, 1), Rational(80, 100), Rational(0, 1),
            Rational(0, 1), Rational(0, 1), Rational(54, 100)
        ))
        assertEquals(saturated, request().get(CaptureRequest.COLOR_CORRECTION_TRANSFORM))
    }

    /**
     * Building the selector with row 2 is enough to apply that mode. Noise reduction off then
     * shows in the preview request and in the still a capture sends.
     */
    @Test
    fun aProcessingModeChoiceSetsTheNoiseReductionOfThePreviewAndThePictures() {
        startOnCameraScreen()
        Host.CaptureSession.picture = jpeg(Color.GRAY)

        // The processing modes' rows: fast, quality, off
        ProcessingModeSelector(2)
        Host.runUntil { request().get(CaptureRequest.NOISE_REDUCTION_MODE) == CaptureRequest.NOISE_REDUCTION_MODE_OFF }
        shoot { ImageCapture.capture() }
        assertEquals(CaptureRequest.NOISE_REDUCTION_MODE_OFF, Host.CaptureSession.stills().last().get(CaptureRequest.NOISE_REDUCTION_MODE))
    }

    /**
     * A server setting is in place before start, and once startup completes the server holds
     * exactly one user and the main view model's shutter config carries the topic from that
     * setting.
     */
    @Test
    fun startupCompletesWithTheSettingsTheServerHolds() {
        server.settings["message_shutter"] = mapOf("topic" to "remote-shutter")
        val activity = startApp(server.baseUrl)
        Host.runUntil { activity.startupCompleted }

        assertEquals(1, server.users.size)
        assertEquals(MessageSettings.Shutter("remote-shutter"), activity.getMainViewModel().getShutterConfig())
    }

    /**
     * Legal URLs and versions come from server settings. The legal text links privacy first, then
     * terms. Accepting records versions 7 and 3 for the single user and opens the welcome. Start
     * shows the tutorial pager with the first tutorial video page, and its next button ends
     * onboarding, removing the welcome and clearing first_launch_key. A fresh launch after
     * destroying this screen goes straight to the camera preview.
     */
    @Test
    fun aFirstStartWalksLegalAndTheWelcomeToTheEndOfOnboarding() {
        server.settings += mapOf(
            "__terms_of_service_url__" to "https://legal.example/terms", "__terms_of_service_version__" to "7",
            "__privacy_notice_url__" to "https://legal.example/privacy", "__privacy_notice_version__" to "3"
        )
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val activity = startApp(server.baseUrl)
        Host.runUntil { activity.findViewById<View>(R.id.actionButton) != null }

        val legal = activity.findViewById<TextView>(R.id.legalText).text as Spanned
        assertEquals(listOf("https://legal.example/privacy", "https://legal.example/terms"), legal.getSpans(0, legal.length, URLSpan::class.java).map { it.url })
        activity.findViewById<View>(R.id.actionButton).performClick()
        Host.runUntil { activity.findViewById<View>(R.id.startButton)?.hasOnClickListeners() == true }
        assertEquals("7", server.users.values.single().acceptedTermsVersion)
        assertEquals("3", server.users.values.single().acknowledgedPrivacyVersion)
        assertEquals("Welcome to Firstlight", activity.findViewById<TextView>(R.id.welcomeTitle).text)

        activity.findViewById<View>(R.id.startButton).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tutorialPagerContainer).visibility)
        Host.runUntil { activity.supportFragmentManager.fragments.any { it is TutorialFragment.TutorialVideoFragment } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<TutorialFragment.TutorialVideoFragment>().first()
        assertEquals("android.resource://${activity.packageName}/${R.raw.tutorial_video_1}", page.requireArguments().getString("tutorial_path_key"))
        val next = activity.findViewById<TextView>(R.id.nextButton)
        assertEquals("Start shooting >", next.text)
        next.performClick()
        Host.runUntil { activity.findViewById<View>(R.id.welcomeLayout) == null }
        assertTrue(activity.onboardingCompleted)
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("first_launch_key", true))

        // A second start skips legal and the welcome: it goes to the camera screen
        started.removeAt(0).pause().stop().destroy()
        val second = launch()
        Host.runUntil { second.supportFragmentManager.findFragmentById(R.id.content_fragment) is CameraPreviewFragment }
        assertTrue(second.onboardingCompleted)
    }

    /**
     * Without the camera permission, accepting the terms opens the permissions screen. Running the
     * looper then throws UnsupportedOperationException from within PermissionsFragment, which the
     * stack trace check confirms. The fragment's result is posted by hand with the code 1002. The
     * alert then names Camera as missing, and its positive button opens the app's details
     * settings.
     */
    @Test
    fun aDeniedRequiredPermissionShowsTheAlertThatNamesIt() {
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = startApp(server.baseUrl)
        Host.runUntil { activity.findViewById<View>(R.id.actionButton) != null }

        // The terms accepted without the camera permission: the permissions screen comes, and stops at its integrity check
        activity.findViewById<View>(R.id.actionButton).performClick()
        val stop = assertThrows(UnsupportedOperationException::class.java) { Host.runUntil { false } }
        assertTrue(stop.stackTrace.any { it.className.startsWith(PermissionsFragment::class.java.name) })
        activity.supportFragmentManager.setFragmentResult("permissions-fragment-result-request-key", bundleOf("result_code_key" to 1002))
        val alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Permissions needed", alert.title)
        assertEquals("Firstlight can't work without these permissions:\n- Camera\n", alert.message)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    /**
     * Binding port 0 picks a free port that is closed again at once, so the app starts against an
     * address where nothing listens. The not-ready view shows, loading is gone and startup stays
     * incomplete.
     */
    @Test
    fun startupWithoutServerShowsTheNotReadyView() {
        val closedPort = ServerSocket(0).use { it.localPort }
        val activity = startApp("http://127.0.0.1:$closedPort/")
        Host.runUntil { activity.findViewById<View>(R.id.notReadyView)?.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notReadyView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingView).visibility)
        assertFalse(activity.startupCompleted)
    }
}
