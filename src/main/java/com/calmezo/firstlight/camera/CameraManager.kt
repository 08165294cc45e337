package com.calmezo.firstlight.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.Surface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import capture.CameraSettings
import capture.PhotoCaptureController
import capture.PreviewTarget
import capture.RequestTemplate
import capture.StreamConfiguration
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.DeviceInfo
import com.calmezo.camera.utils.SonyCameraInfo
import com.calmezo.firstlight.MainActivity
import common.ContextProvider

/**
 * The camera of the camera screen, which registers it with its lifecycle: it opens the chosen camera
 * when the screen starts and closes it when the last screen that started it stops. Once the camera is
 * open and the preview's surface is attached, its [PhotoCaptureController] configures a session
 * with the preview and the capture outputs and sets the repeating preview request. [previewState]
 * follows these steps: [OPENED] when the camera is open and its [CameraInfo] known, [PREVIEW] once
 * the preview request repeats, [CLOSED] until then and after it is closed. The camera's work runs
 * on a thread of its own while a screen is started.
 */
object CameraManager : DefaultLifecycleObserver {
    const val CLOSED = 0
    const val OPENED = 1
    const val PREVIEW = 2

    /** The images that each capture output holds at once. */
    private const val MAX_IMAGES = 2

    private val state = MutableLiveData<Int>()

    /** The camera of the started screens, on its thread; none while no screen is started. */
    @Volatile
    private var camera: Camera? = null
    private val started = HashSet<LifecycleOwner>()
    private val settings = CameraSettings()

    private var cameraInfo: CameraInfo? = null

    @Volatile
    private var previewSurface: Surface? = null
    @Volatile
    private var previewSize: Size? = null
    @Volatile
    private var captureOptions: List<MainActivity.ImageFormatConfig> = emptyList()

    /** The running preview: [PreviewRequest.update] sends its request again with what changed in it. */
    val current = PreviewRequest()

    fun previewState(): LiveData<Int> = state

    /** The camera that the screen shows: the first back camera, else the first one the device lists. */
    fun getCameraInfo(): CameraInfo = cameraInfo ?: chooseCamera().also { cameraInfo = it }

    fun isFrontFacing(): Boolean = getCameraInfo().isFrontCamera

    /** The screen analyses the preview's frames or stops: the session is told. */
    fun setFrameAnalysisEnabled(enabled: Boolean) {
        camera?.run { handler.post { controller?.setFeatureEnabled(enabled) } }
    }

    /**
     * The preview's surface, of [size], and the capture outputs that the session is to have: an
     * open camera is configured with them at once, else once it opens.
     */
    fun attachSurface(surface: Surface, size: Size, options: List<MainActivity.ImageFormatConfig>?) {
        previewSurface = surface
        previewSize = size
        captureOptions = options ?: emptyList()
        camera?.run { handler.post { configure() } }
    }

    /** A screen starts: the camera opens, or, open for another screen already, starts over for this one. */
    override fun onStart(owner: LifecycleOwner) {
        started += owner
        state.value = CLOSED
        val info = getCameraInfo()
        val running = camera ?: Camera(Handler(HandlerThread("CameraManager").apply { start() }.looper)).also { camera = it }
        running.handler.post { running.open(info) }
    }

    /** The camera closes when the last screen that started it stops; a screen that starts then opens a new one. */
    override fun onStop(owner: LifecycleOwner) {
        started -= owner
        if (started.isNotEmpty()) return
        state.value = CLOSED
        val running = camera ?: return
        camera = null
        running.handler.post { running.close() }
        running.handler.looper.quitSafely()
    }

    /** The screen is gone: the next one chooses its camera again, and attaches its own preview. */
    override fun onDestroy(owner: LifecycleOwner) {
        cameraInfo = null
        previewSurface = null
    }

    private fun chooseCamera(): CameraInfo {
        val manager = ContextProvider.getContext().getSystemService(android.hardware.camera2.CameraManager::class.java)
        val ids = manager.cameraIdList
        val id = ids.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK
        } ?: ids.first()
        val characteristics = manager.getCameraCharacteristics(id)
        return if (DeviceInfo.isSony) SonyCameraInfo(id, characteristics) else CameraInfo(id, characteristics)
    }

    /** One opening of the camera, from a start to the stop: its controller's work and steps run on [handler]'s thread. */
    private class Camera(val handler: Handler) : PreviewTarget {
        var controller: PhotoCaptureController? = null
        private var opened = false

        fun open(info: CameraInfo) {
            if (controller != null) {
                if (opened) {
                    publish(OPENED)
                    configure()
                }
                return
            }
            controller = PhotoCaptureController(ContextProvider.getContext(), handler, Handler(Looper.getMainLooper()), info, settings, this)
                .apply { open() }
        }

        /** A new session with the preview's surface and the capture outputs, replacing the last one. */
        fun configure() {
            val running = controller ?: return
            val surface = previewSurface ?: return
            if (!opened) return
            running.openSession(StreamConfiguration(RequestTemplate.PREVIEW, surface, previewSize), captureOptions, MAX_IMAGES, null)
        }

        fun close() {
            controller?.close()
            controller = null
            opened = false
            publish(CLOSED)
        }

        override fun onCameraOpened() {
            opened = true
            publish(OPENED)
            configure()
        }

        override fun onPreviewStarted() {
            publish(PREVIEW)
        }

        override fun onError(e: Exception) {
            handler.post { close() }
        }

        /** The preview's state changes on the main thread, where the screen observes it, while this is the screens' camera. */
        private fun publish(value: Int) {
            Handler(Looper.getMainLooper()).post { if (camera === this) state.value = value }
        }
    }

    class PreviewRequest internal constructor() {
        fun update() {
            camera?.run { handler.post { controller?.updatePreview() } }
        }
    }
}
