package com.calmezo.firstlight

import android.Manifest
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.location.Location
import android.media.Image
import android.media.ImageReader
import android.opengl.GLES20
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.InputDevice
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import camera.FrameReceiver
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import o.PreviewViewModel
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowGLES20
import org.robolectric.shadows.ShadowNativeImageReader
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.TotalCaptureResultBuilder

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
        addStorage(8L shl 30)
    }

    /**
     * Starts MainActivity for a user who saw the welcome before, with the camera and photos permissions
     * granted and the app pointed at [baseUrl] ([device] describes the device after that); accepts the
     * terms and waits until the camera screen reaches its preview. [started] takes the activity's controller.
     */
    fun startOnCameraScreen(baseUrl: String, started: (ActivityController<MainActivity>) -> Unit, device: () -> Unit = {}): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        pointAt(baseUrl)
        device()
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putBoolean("first_launch_key", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also(started).setup().get()
        runUntil { activity.findViewById<View>(R.id.actionButton) != null }
        activity.findViewById<View>(R.id.actionButton).performClick()
        runUntil { com.calmezo.firstlight.camera.CameraManager.previewState().value == com.calmezo.firstlight.camera.CameraManager.PREVIEW }
        return activity
    }

    /** The device's shared storage, where the pictures' folder is, has [freeBytes] free. */
    fun addStorage(freeBytes: Long) {
        val blocks = (freeBytes / ShadowStatFs.BLOCK_SIZE).toInt()
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), blocks, blocks, blocks)
    }

    /**
     * Gives the device a back camera "0" and a front camera "1" (once; their sensors turned 90 and 270
     * degrees, as a phone's are), through Robolectric's camera
     * service; with [raw] the back camera also gives the sensor's data (RAW_SENSOR, 640 x 480).
     */
    fun addCameras(raw: Boolean = false) {
        val cameras = shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java))
        for ((id, facing) in listOf("0" to CameraMetadata.LENS_FACING_BACK, "1" to CameraMetadata.LENS_FACING_FRONT)) {
            if (id in RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java).cameraIdList) cameras.removeCamera(id)
            cameras.addCamera(id, characteristics(facing, raw && facing == CameraMetadata.LENS_FACING_BACK))
        }
    }

    /** The HAL's format of JPEG outputs, under which a StreamConfigurationMap lists them. */
    private const val BLOB = 0x21

    private fun characteristics(facing: Int, raw: Boolean): CameraCharacteristics {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = shadowOf(characteristics)
        val capabilities = intArrayOf(
            CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
            CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR,
            CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING
        ) + if (raw) intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_RAW) else intArrayOf()
        shadow.set(CameraCharacteristics.LENS_FACING, facing)
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, if (facing == CameraMetadata.LENS_FACING_BACK) 90 else 270)
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, capabilities)
        shadow.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, Range(50, 3200))
        shadow.set(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, Range(100_000L, 1_000_000_000L))
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(if (facing == CameraMetadata.LENS_FACING_BACK) 4.25f else 2.8f))
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES, floatArrayOf(if (facing == CameraMetadata.LENS_FACING_BACK) 1.8f else 2.2f))
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4032, 3024))
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-6, 6))
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 3))
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1)
        shadow.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1)
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
        shadow.set(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES, intArrayOf(
            CameraMetadata.NOISE_REDUCTION_MODE_OFF, CameraMetadata.NOISE_REDUCTION_MODE_FAST, CameraMetadata.NOISE_REDUCTION_MODE_HIGH_QUALITY
        ))
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraMetadata.LENS_FACING_BACK)
        shadow.set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME)
        val outputs = StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(BLOB, Size(4032, 3024))
            .addOutputSize(BLOB, Size(1440, 1080))
            .addOutputSize(BLOB, Size(1920, 1080))
            .addOutputSize(ImageFormat.YUV_420_888, Size(1440, 1080))
        if (raw) outputs.addOutputSize(ImageFormat.RAW_SENSOR, Size(640, 480))
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, outputs.build())
        return characteristics
    }

    /**
     * Robolectric's capture session, which also keeps the repeating request that the app sent last, so
     * that a test reads it, and hands the camera's results of its frames to the request's callback.
     * Its still captures are the camera's frames: each request ends with a result (its frame number
     * and timestamp, and the AE's state: searching until a precapture trigger starts its metering,
     * precapture on the trigger's frame, converged after) and, for each of its targets that is an
     * ImageReader's surface, an image of that reader's format and size whose data is [picture] (a RAW
     * image's is the sensor's: zeros), which the reader's own listener takes.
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

        @Implementation
        override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            expose(listOf(request), callback, handler)
            return 1
        }

        @Implementation
        fun captureBurst(requests: List<CaptureRequest>, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            expose(requests, callback, handler)
            return 1
        }

        private val stills = CopyOnWriteArrayList<CaptureRequest>()

        private fun expose(requests: List<CaptureRequest>, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?) {
            val thread = handler ?: Handler(Looper.myLooper()!!)
            stills += requests
            for (request in requests) {
                val time = frames.incrementAndGet()
                val result = TotalCaptureResultBuilder.newBuilder()
                    .set(CaptureResult.SENSOR_TIMESTAMP, time)
                    .set(CaptureResult.CONTROL_AE_STATE, aeState(request))
                    .build()
                resultRequest.set(result, request)
                resultFrame.setLong(result, time)
                val completed = Runnable { callback?.onCaptureCompleted(session, request, result) }
                if (!imagesFirst) thread.post(completed)
                for (reader in request.targets.mapNotNull { Reader.of(it) }) {
                    val data = if (reader.imageFormat == ImageFormat.RAW_SENSOR) ByteArray(reader.width * reader.height * 2) else picture
                    Reader.queue(reader, Frame(data, reader.imageFormat, reader.width, reader.height, time))
                    imageAvailable.invoke(null, WeakReference(reader))
                }
                if (imagesFirst) thread.post(completed)
            }
        }

        @Volatile
        private var metered = false

        private fun aeState(request: CaptureRequest): Int = when {
            request.get(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER) == CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START -> CaptureResult.CONTROL_AE_STATE_PRECAPTURE.also { metered = true }
            metered -> CaptureResult.CONTROL_AE_STATE_CONVERGED
            else -> CaptureResult.CONTROL_AE_STATE_SEARCHING
        }

        private class Repeating(val request: CaptureRequest, val callback: CameraCaptureSession.CaptureCallback?, val handler: Handler?)

        @Volatile
        private var repeating: Repeating? = null

        companion object {
            @Volatile
            private var last: CaptureSession? = null

            /** The data of the images that the camera's captures give. */
            @Volatile
            var picture = ByteArray(0)

            /** Whether a capture's images come before its result, as camera2 allows. */
            @Volatile
            var imagesFirst = false

            private val frames = AtomicLong()
            private val resultRequest = CaptureResult::class.java.getDeclaredField("mRequest").apply { isAccessible = true }
            private val resultFrame = CaptureResult::class.java.getDeclaredField("mFrameNumber").apply { isAccessible = true }
            private val imageAvailable = ImageReader::class.java.getDeclaredMethod("postEventFromNative", Any::class.java).apply { isAccessible = true }

            /** The repeating request of the session opened last. */
            fun request(): CaptureRequest? = last?.repeating?.request

            /** The still captures' requests of the session opened last. */
            fun stills(): List<CaptureRequest> = last?.stills.orEmpty()

            /** A frame of the repeating request ends with [result]: its callback takes it on its handler's thread. */
            fun complete(result: TotalCaptureResult) {
                val session = last ?: return
                val repeating = session.repeating ?: return
                val callback = repeating.callback ?: return
                (repeating.handler ?: Handler(Looper.getMainLooper())).post { callback.onCaptureCompleted(session.session, repeating.request, result) }
            }
        }
    }

    /** Robolectric's ImageReader, which hands out the images that the camera's captures queued for it. */
    @Implements(value = ImageReader::class, minSdk = 28, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    class Reader : ShadowNativeImageReader() {
        @RealObject
        private lateinit var reader: ImageReader

        @Implementation
        public override fun getSurface(): Surface = super.getSurface().also { surfaces[it] = reader }

        @Implementation
        protected fun acquireNextImage(): Image? = queued[reader]?.poll()

        @Implementation
        protected fun acquireLatestImage(): Image? = acquireNextImage()

        companion object {
            private val surfaces = Collections.synchronizedMap(WeakHashMap<Surface, ImageReader>())
            private val queued = Collections.synchronizedMap(WeakHashMap<ImageReader, ConcurrentLinkedQueue<Image>>())

            fun of(surface: Surface): ImageReader? = surfaces[surface]

            fun queue(reader: ImageReader, image: Image) {
                queued.getOrPut(reader) { ConcurrentLinkedQueue() }.add(image)
            }
        }
    }

    /** An image of the camera: [data] in its one plane. */
    private class Frame(private val data: ByteArray, private val format: Int, private val width: Int, private val height: Int, private val time: Long) : Image() {
        override fun getFormat() = format
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getTimestamp() = time
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
            override fun getRowStride() = if (format == ImageFormat.RAW_SENSOR) width * 2 else 0
            override fun getPixelStride() = if (format == ImageFormat.RAW_SENSOR) 2 else 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(data)
        })
        override fun close() = Unit
    }

    /**
     * Play services' fused location client (they aren't on this host), which keeps the callbacks that
     * the app registers for location updates, on their looper, so that [locate] reports to them.
     */
    @Implements(className = "com.google.android.gms.internal.location.zzbi", isInAndroidSdk = false)
    class FusedLocation {
        @Implementation
        fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
            callbacks[callback] = looper
            return Tasks.forResult(null)
        }

        @Implementation
        fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
            callbacks.remove(callback)
            return Tasks.forResult(null)
        }

        companion object {
            val callbacks = ConcurrentHashMap<LocationCallback, Looper>()
        }
    }

    /** The fused location provider reports [location] to the callbacks that the app registered with it. */
    fun locate(location: Location) {
        FusedLocation.callbacks.forEach { (callback, looper) -> Handler(looper).post { callback.onLocationResult(LocationResult.create(listOf(location))) } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's tap on [view] at ([x], [y]). */
    fun tap(view: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        touch(view, down, MotionEvent.ACTION_DOWN, y, x)
        touch(view, down, MotionEvent.ACTION_UP, y, x)
    }

    /** A pinch on [view] whose two fingers are [spans] apart in turn, about the view's centre. */
    fun pinch(view: View, vararg spans: Float) {
        val down = SystemClock.uptimeMillis()
        val centre = view.width / 2f
        val row = view.height / 2f
        fun fingers(span: Float) = floatArrayOf(centre - span / 2, centre + span / 2)
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        touch(view, down, MotionEvent.ACTION_DOWN, row, fingers(spans.first())[0])
        touch(view, down, MotionEvent.ACTION_POINTER_DOWN or second, row, *fingers(spans.first()))
        spans.drop(1).forEach { touch(view, down, MotionEvent.ACTION_MOVE, row, *fingers(it)) }
        touch(view, down, MotionEvent.ACTION_POINTER_UP or second, row, *fingers(spans.last()))
        touch(view, down, MotionEvent.ACTION_UP, row, fingers(spans.last())[0])
    }

    /** A touch of [view] with [action], its fingers at [xs] on the row [y]. */
    private fun touch(view: View, down: Long, action: Int, y: Float, vararg xs: Float) {
        val properties = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; this.y = y; pressure = 1f; size = 1f } }
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.size, properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** Lets the app's clock and its background threads run until [condition] holds; fails the test if it doesn't within a minute of app time. */
    fun runUntil(condition: () -> Boolean) {
        repeat(1200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("The awaited state did not come within a minute of app time", condition())
    }

    /** Robolectric's GL, whose read-back of a region of a drawn frame gives that region of the camera's frame as the test made it: [pixels], RGBA. */
    @Implements(GLES20::class)
    class Gl : ShadowGLES20() {
        companion object {
            @Volatile
            var pixels = ByteArray(0)

            /** The width of [pixels] (the light meter's frame, of which it reads a crop); 0: as wide as the read-back. */
            @Volatile
            var frameWidth = 0

            /** The textures that the app deleted. */
            val deletedTextures: MutableList<Int> = CopyOnWriteArrayList()

            @JvmStatic
            @Implementation
            fun glDeleteTextures(n: Int, textures: IntArray, offset: Int) {
                for (i in 0 until n) deletedTextures += textures[offset + i]
            }

            @JvmStatic
            @Implementation
            fun glReadPixels(x: Int, y: Int, width: Int, height: Int, format: Int, type: Int, buffer: Buffer) {
                val stride = if (frameWidth > 0) frameWidth else width
                check(x >= 0 && y >= 0 && x + width <= stride && (y + height) * stride * 4 <= pixels.size) { "A read-back of ($x, $y, $width x $height) outside the test's frame" }
                for (row in 0 until height) (buffer as ByteBuffer).put(row * width * 4, pixels, ((y + row) * stride + x) * 4, width * 4)
            }
        }
    }

    /** The camera gives the preview of [screen] a frame: the pipeline's texture tells its readers, which read [rgba] back (with [Gl]). */
    fun previewFrame(screen: Fragment, rgba: ByteArray) {
        Gl.pixels = rgba
        val pipeline = PreviewViewModel::class.java.getDeclaredField("pipeline").apply { isAccessible = true }.get(ViewModelProvider(screen).get(PreviewViewModel::class.java))
        val texture = FrameReceiver::class.java.getDeclaredField("surfaceTexture").apply { isAccessible = true }.get(pipeline)
        SurfaceTexture::class.java.getDeclaredMethod("postEventFromNative", WeakReference::class.java).apply { isAccessible = true }.invoke(null, WeakReference(texture))
    }
}
