package com.calmezo.firstlight.camera

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.Surface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.DeviceInfo
import com.calmezo.camera.utils.SonyCameraInfo
import com.calmezo.firstlight.MainActivity
import common.ContextProvider

/**
 * The camera of the camera screen, which registers it with its lifecycle: it opens the chosen camera
 * when the screen starts and closes it when the screen stops. Once the camera is open and the
 * preview's surface is attached, it configures a session with the preview and the capture outputs
 * and sets the repeating preview request. [previewState] follows these steps: [OPENED] when the
 * camera is open and its [CameraInfo] known, [PREVIEW] once the preview request repeats, [CLOSED]
 * after it is closed. The camera's work runs on a thread of its own while the screen is started.
 */
object CameraManager : DefaultLifecycleObserver {
    const val CLOSED = 0
    const val OPENED = 1
    const val PREVIEW = 2

    /** The images that each capture output holds at once. */
    private const val MAX_IMAGES = 2

    private val state = MutableLiveData<Int>()
    /** The camera thread's handler, from the screen's start to its stop. */
    @Volatile
    private var handler: Handler? = null
    private val started = HashSet<LifecycleOwner>()

    private var cameraInfo: CameraInfo? = null
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var previewRequest: CaptureRequest.Builder? = null
    @Volatile
    private var previewSurface: Surface? = null
    @Volatile
    private var captureOptions: List<MainActivity.CaptureOption> = emptyList()
    private val captureOutputs = ArrayList<ImageReader>()
    @Volatile
    private var frameAnalysis = false

    /** The running preview: [PreviewRequest.update] sends its request again with what changed in it. */
    val current = PreviewRequest()

    fun previewState(): LiveData<Int> = state

    /** The camera that the screen shows: the first back camera, else the first one the device lists. */
    fun getCameraInfo(): CameraInfo = cameraInfo ?: chooseCamera().also { cameraInfo = it }

    fun isFrontFacing(): Boolean = getCameraInfo().isFrontCamera

    /**
     * The preview's frames go to the screen's frame analysis too; the repeating request then asks
     * the camera for the statistics that the analysis shows (the lens shading map).
     */
    fun setFrameAnalysisEnabled(enabled: Boolean) {
        frameAnalysis = enabled
        handler?.post { current.apply() }
    }

    /**
     * The preview's surface, of [size], and the capture outputs that the session is to have: an
     * open camera is configured with them at once, else once it opens.
     */
    fun attachSurface(surface: Surface, size: Size, options: List<MainActivity.CaptureOption>?) {
        previewSurface = surface
        captureOptions = options ?: emptyList()
        handler?.post { configure() }
    }

    /** A screen starts: the camera opens, or, open for another screen already, starts over for this one. */
    override fun onStart(owner: LifecycleOwner) {
        started += owner
        state.value = CLOSED
        val info = getCameraInfo()
        val running = handler ?: Handler(HandlerThread("CameraManager").apply { start() }.looper).also { handler = it }
        running.post { open(info) }
    }

    /** The camera closes when the last screen that started it stops. */
    override fun onStop(owner: LifecycleOwner) {
        started -= owner
        if (started.isNotEmpty()) return
        state.value = CLOSED
        handler?.let {
            it.post { close() }
            it.looper.quitSafely()
        }
        handler = null
    }

    /** The screen is gone: the next one chooses its camera again, and attaches its own preview. */
    override fun onDestroy(owner: LifecycleOwner) {
        cameraInfo = null
        previewSurface = null
    }

    /** The preview's state changes on the main thread, where the screen observes it. */
    private fun publish(value: Int) {
        Handler(Looper.getMainLooper()).post { state.value = value }
    }

    /** The camera thread's callbacks come back to it; these steps run on it. */
    private fun cameraThread(): Handler = Handler(Looper.myLooper()!!)

    private fun cameras(): android.hardware.camera2.CameraManager =
        ContextProvider.getContext().getSystemService(Context.CAMERA_SERVICE) as android.hardware.camera2.CameraManager

    private fun chooseCamera(): CameraInfo {
        val manager = cameras()
        val ids = manager.cameraIdList
        val id = ids.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK
        } ?: ids.first()
        val characteristics = manager.getCameraCharacteristics(id)
        return if (DeviceInfo.isSony) SonyCameraInfo(id, characteristics) else CameraInfo(id, characteristics)
    }

    private fun open(info: CameraInfo) {
        if (device != null) {
            publish(OPENED)
            configure()
            return
        }
        try {
            cameras().openCamera(info.cameraID, DeviceCallback(), cameraThread())
        } catch (e: SecurityException) {
            publish(CLOSED)
        }
    }

    private class DeviceCallback : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            device = camera
            publish(OPENED)
            configure()
        }

        override fun onDisconnected(camera: CameraDevice) {
            if (device == camera) close() else camera.close()
        }

        override fun onError(camera: CameraDevice, error: Int) {
            if (device == camera) close() else camera.close()
        }
    }

    /** A new session with the preview's surface and one reader per capture output, replacing the last one. */
    private fun configure() {
        val camera = device ?: return
        val surface = previewSurface ?: return
        session?.close()
        session = null
        releaseOutputs()
        for (option in captureOptions) {
            val size = option.size ?: largestOutput(option.format) ?: continue
            captureOutputs += ImageReader.newInstance(size.width, size.height, option.format, MAX_IMAGES)
        }
        val outputs = listOf(surface) + captureOutputs.map { it.surface }
        camera.createCaptureSession(outputs, SessionCallback(camera), cameraThread())
    }

    private fun largestOutput(format: Int): Size? =
        getCameraInfo().characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(format)?.maxByOrNull { it.width.toLong() * it.height }

    private class SessionCallback(private val camera: CameraDevice) : CameraCaptureSession.StateCallback() {
        override fun onConfigured(configured: CameraCaptureSession) {
            if (device != camera) {
                configured.close()
                return
            }
            session = configured
            previewRequest = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                previewSurface?.let { addTarget(it) }
                set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW)
            }
            current.apply()
            publish(PREVIEW)
        }

        override fun onConfigureFailed(failed: CameraCaptureSession) {
            if (session == null) close()
        }
    }

    private fun close() {
        session?.close()
        session = null
        previewRequest = null
        device?.close()
        device = null
        releaseOutputs()
        publish(CLOSED)
    }

    private fun releaseOutputs() {
        captureOutputs.forEach { it.close() }
        captureOutputs.clear()
    }

    class PreviewRequest internal constructor() {
        fun update() {
            handler?.post { apply() }
        }

        internal fun apply() {
            val running = session ?: return
            val builder = previewRequest ?: return
            builder.set(
                CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE,
                if (frameAnalysis) CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE_ON else CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE_OFF
            )
            running.setRepeatingRequest(builder.build(), null, cameraThread())
        }
    }
}
