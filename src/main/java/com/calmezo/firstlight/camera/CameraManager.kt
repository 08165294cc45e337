package com.calmezo.firstlight.camera

import o.EnhancementMode
import o.ProcessingMode
import android.graphics.PointF
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.params.ColorSpaceTransform
import android.hardware.camera2.params.MeteringRectangle
import android.hardware.camera2.params.RggbChannelVector
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.Surface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.CaptureConfiguration
import app.PictureWriter
import capture.CameraSettings
import capture.CaptureListener
import capture.CaptureProperties
import capture.FlashMode
import capture.PhotoCaptureController
import capture.PreviewTarget
import capture.RequestTemplate
import capture.StreamConfiguration
import com.calmezo.camera.utils.CameraAPITools
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.DeviceInfo
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.SonyCameraInfo
import com.calmezo.firstlight.MainActivity
import common.ContextProvider
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The camera of the camera screen, which registers it with its lifecycle: it opens the chosen camera
 * when the screen starts and closes it when the last screen that started it stops. Once the camera is
 * open and the preview's surface is attached, its [PhotoCaptureController] configures a session
 * with the preview and the capture outputs and sets the repeating preview request. [previewState]
 * follows these steps: [OPENED] when the camera is open and its [CameraInfo] known, [PREVIEW] once
 * the preview request repeats, [CLOSED] until then and after it is closed. The camera's work runs
 * on a thread of its own while a screen is started. The exposure that the preview request carries
 * (the camera's AE with its compensation, region and lock, or a configuration set by hand, and the
 * antibanding) is kept here and set again on each session, and so are the focus region, the zoom,
 * the white balance and the noise reduction that the features choose for it; [containsTypeVariable]
 * tells what the camera reports of its frames. The pictures are taken through the same controller: [captureImage],
 * [captureBurst] and [takePicture], which stores the picture it takes (app.PictureWriter).
 */
object CameraManager : DefaultLifecycleObserver {
    const val CLOSED = 0
    const val OPENED = 1
    const val PREVIEW = 2

    /** The images that each capture output holds at once: a burst's. */
    private const val MAX_IMAGES = 7

    private val state = MutableLiveData<Int>()

    /** The camera of the started screens, on its thread; none while no screen is started. */
    @Volatile
    private var camera: Camera? = null
    private val started = HashSet<LifecycleOwner>()
    private val settings = CameraSettings()

    /** The pictures' flash; a flash precapture sets the torch in [settings] for a while. */
    private var flashMode = FlashMode.OFF

    private var cameraInfo: CameraInfo? = null

    @Volatile
    private var previewSurface: Surface? = null
    @Volatile
    private var previewSize: Size? = null
    @Volatile
    private var captureOptions: List<MainActivity.ImageFormatConfig> = emptyList()

    /** The running preview: [PreviewRequest.update] sends its request again with what changed in it. */
    val current = PreviewRequest()

    /** This camera manager, under the name that the exposure feature calls it by. */
    @JvmField
    val TypeReference_4: CameraManager = this

    private val results = Results()

    @Volatile
    private var manualExposure = false
    @Volatile
    private var exposureConfig: ExposureConfig? = null
    @Volatile
    private var compensationSteps = 0
    @Volatile
    private var antibandingMode: Int? = null
    @Volatile
    private var aeRegion: MeteringRectangle? = null
    @Volatile
    private var aeLocked = false
    @Volatile
    private var afRegion: MeteringRectangle? = null
    @Volatile
    private var zoomRatio: Float? = null
    @Volatile
    private var awbMode: Int? = null
    @Volatile
    private var colorCorrection: Pair<ColorSpaceTransform, RggbChannelVector>? = null
    @Volatile
    private var noiseReductionMode: Int? = null
    @Volatile
    private var edgeMode: Int? = null
    /** The camera's HDR scene mode, on the preview and the pictures (the controller's `setRecording`). */
    @Volatile
    private var hdrScene = false

    fun previewState(): LiveData<Int> = state

    /** The camera's events, [previewState]. */
    fun getArrayClass(): LiveData<Int> = state

    /** The camera that the screen shows, [getCameraInfo]. */
    fun equals(): CameraInfo = getCameraInfo()

    /** What the camera reports of its preview's frames. */
    fun containsTypeVariable(): Results = results

    /** The camera's AE ([manual] false) or the exposure configuration applied last, where there is one. */
    fun containsTypeVariable(manual: Boolean) {
        manualExposure = manual
        updateExposure()
    }

    /** Exposure compensation of [ev] EV: held to the camera's range and taken in its steps. */
    fun containsTypeVariable(ev: Float) {
        val info = getCameraInfo()
        val steps = (info.exposureCompensationRange.clamp(ev) / info.ecStep.toFloat()).roundToInt()
        compensationSteps = info.ecRange.clamp(steps)
        updateExposure()
    }

    /** The antibanding mode (CONTROL_AE_ANTIBANDING_MODE). */
    fun createSpecializedTypeReference(mode: Int) {
        antibandingMode = mode
        updateExposure()
    }

    /**
     * [applyExposureConfig] in the form that the exposure feature calls: [manager]'s, through the
     * bridge of its defaults, whose [mask] 2 leaves the place of a second argument to its default.
     */
    fun createSpecializedTypeReference(manager: CameraManager, config: ExposureConfig, second: Any?, mask: Int, marker: Any?) {
        manager.applyExposureConfig(config)
    }

    /** The camera's AE goes off and the preview takes [config]; a camera without manual exposure keeps its AE. */
    fun applyExposureConfig(config: ExposureConfig) {
        if (!getCameraInfo().isManualExposureSupported) return
        exposureConfig = config
        manualExposure = true
        updateExposure()
    }

    /**
     * The camera's AE meters around [point], a point of the picture from (0, 0) to (1, 1): the point
     * held to 0.1..0.9 on each axis and 0.3 of the picture on each side of it, in the sensor's active
     * array. A camera that meters no regions keeps its own.
     */
    fun setAeRegion(point: PointF) {
        val area = getCameraInfo().activeArraySize ?: return
        aeRegion = MeteringRectangle(regionAt(point, area), MeteringRectangle.METERING_WEIGHT_MAX)
        updateExposure()
    }

    /**
     * The camera focuses once on the region around [point] (the AE's rule, [setAeRegion]): its AF in
     * auto mode on that region, and an AF trigger. A camera without AF regions focuses where it would.
     */
    fun focusAt(point: PointF) {
        val area = getCameraInfo().activeArraySize ?: return
        afRegion = MeteringRectangle(regionAt(point, area), MeteringRectangle.METERING_WEIGHT_MAX)
        camera?.run { handler.post { triggerFocus() } }
    }

    /**
     * The region of the active array [array] around [point] of the upright picture that the screen
     * shows (zoomed): 0.3 of the picture on each side of the point held to 0.1..0.9. The sensor's picture is
     * that one turned back by the camera's orientation (SENSOR_ORIENTATION, clockwise), and a front
     * camera's is shown mirrored.
     */
    private fun regionAt(point: PointF, array: Rect): Rect {
        val info = getCameraInfo()
        // A camera that zooms by cropping shows the crop region of its array; one that zooms by ratio
        // takes the regions of the zoomed picture.
        val area = zoomRatio?.takeUnless { info.isControlZoomRatioSupported }
            ?.let { CameraAPITools.genRectForZoomRatio(it, array) } ?: array
        val shown = if (info.isFrontCamera) 1 - point.x else point.x
        val sensor = when (info.characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)) {
            90 -> PointF(point.y, 1 - shown)
            180 -> PointF(1 - shown, 1 - point.y)
            270 -> PointF(1 - point.y, shown)
            else -> PointF(shown, point.y)
        }
        val x = sensor.x.coerceIn(0.1f, 0.9f)
        val y = sensor.y.coerceIn(0.1f, 0.9f)
        return Rect(
            area.left + (max(0f, x - 0.3f) * (area.width() - 1)).toInt(),
            area.top + (max(0f, y - 0.3f) * (area.height() - 1)).toInt(),
            area.left + (min(1f, x + 0.3f) * (area.width() - 1)).toInt(),
            area.top + (min(1f, y + 0.3f) * (area.height() - 1)).toInt()
        )
    }

    /**
     * The picture zoomed by [ratio]: CONTROL_ZOOM_RATIO where the camera zooms by ratio, else the crop
     * region of that zoom (CameraAPITools.genRectForZoomRatio).
     */
    fun setZoomRatio(ratio: Float) {
        zoomRatio = ratio
        updateExposure()
    }

    /**
     * The camera's AWB in [mode] (CONTROL_AWB_MODE): off, or one of its modes, unlocked, with the
     * camera's own colour correction; a mode other than off drops gains set by hand.
     */
    fun setWhiteBalanceMode(mode: Int) {
        awbMode = mode
        if (mode != CameraMetadata.CONTROL_AWB_MODE_OFF) colorCorrection = null
        updateExposure()
    }

    /**
     * The colours by hand: the AWB off, and the colour correction's [transform] and [gains]
     * (COLOR_CORRECTION_TRANSFORM, COLOR_CORRECTION_GAINS). A camera that takes no manual colour
     * correction keeps its AWB.
     */
    fun applyColorCorrection(transform: ColorSpaceTransform, gains: RggbChannelVector) {
        if (!getCameraInfo().isManualWhiteBalanceSupported) return
        awbMode = CameraMetadata.CONTROL_AWB_MODE_OFF
        colorCorrection = transform to gains
        updateExposure()
    }

    /** The noise reduction of the preview (NOISE_REDUCTION_MODE), where the camera has [mode]; the pictures take its high quality form. */
    fun setNoiseReductionMode(mode: Int) {
        if (mode !in getCameraInfo().noiseReductionModes) return
        noiseReductionMode = mode
        updateExposure()
    }

    /** The processing mode of the camera screen's toggle (o.ProcessingMode): the noise reduction. */
    internal fun setProcessingMode(mode: ProcessingMode) = setNoiseReductionMode(mode.value)

    /** The edge enhancement of the preview (EDGE_MODE); the pictures take its high quality form. */
    internal fun setEnhancementMode(mode: EnhancementMode) {
        edgeMode = mode.value
        updateExposure()
    }

    /** The camera's HDR scene mode on or off, for the preview and the pictures. */
    fun applySceneToggle(on: Boolean) {
        hdrScene = on
        camera?.run { handler.post { controller?.setRecording(on) } }
    }

    /** The session's own switch ([capture.PhotoCapture.setFeatureEnabled]), which the screen's toggle turns. */
    fun applyToggle(on: Boolean) {
        camera?.run { handler.post { controller?.setFeatureEnabled(on) } }
    }

    /** The camera's AE holds the exposure it reached ([locked]) or goes on metering. */
    fun setAeLock(locked: Boolean) {
        aeLocked = locked
        updateExposure()
    }

    private fun updateExposure() {
        camera?.run { handler.post { writeRequest() } }
    }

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

    /**
     * The capture outputs that the session is to have from now on: an open camera starts over with
     * them, since its controller keeps the outputs of every session it set up.
     */
    fun setCaptureOptions(options: List<MainActivity.ImageFormatConfig>) {
        captureOptions = options
        camera?.run { handler.post { reopen() } }
    }

    /** The flash of the pictures, and of the preview while the camera's AE is in force. */
    fun setFlashMode(mode: FlashMode) {
        flashMode = mode
        settings.flashMode = mode
        updateExposure()
    }

    /**
     * Takes a picture with the capture outputs of [format] (all of them where null) and [properties];
     * [listener] hears its steps and takes its frames. Without an open camera it fails at once.
     */
    fun captureImage(requestId: String, format: Int?, properties: CaptureProperties, listener: CaptureListener) {
        onCamera(requestId, listener) { it.captureSingle(requestId, format, properties, listener) }
    }

    /** Takes [count] pictures in a row at [exposure], with the outputs of [format]; [listener] takes their frames. */
    fun captureBurst(requestId: String, exposure: ExposureConfig, count: Int, format: Int?, properties: CaptureProperties, listener: CaptureListener) {
        onCamera(requestId, listener) { it.captureSequence(requestId, exposure, count, format, properties, listener) }
    }

    /** Takes the picture [name] with the outputs of [format] (all of them where null) and stores it as [configuration] says. */
    fun takePicture(name: String, properties: CaptureProperties, format: Int?, configuration: CaptureConfiguration) {
        captureImage(name, format, properties, PictureWriter(name, configuration))
    }

    /** [capture] on the camera's thread, once its session is ready; without one the capture fails at once. */
    private fun onCamera(requestId: String, listener: CaptureListener, capture: (PhotoCaptureController) -> Unit) {
        val running = camera ?: return listener.onCaptureFailed(requestId, CaptureFailure.REASON_ERROR, false, -1)
        running.handler.post {
            running.controller?.takeIf { it.isSessionReady() }?.let(capture)
                ?: listener.onCaptureFailed(requestId, CaptureFailure.REASON_ERROR, false, -1)
        }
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

    /** The preview's surface is released: a camera opened from now on waits for the next one. */
    fun detachSurface() {
        previewSurface = null
    }

    /**
     * The screen is gone: the next one chooses its camera again. The preview's surface outlives a
     * screen that is made again for a new configuration (its owner releases it, [detachSurface]).
     */
    override fun onDestroy(owner: LifecycleOwner) {
        cameraInfo = null
        afRegion = null
        zoomRatio = null
        awbMode = null
        colorCorrection = null
        noiseReductionMode = null
        edgeMode = null
        hdrScene = false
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
        private var configured = false

        fun open(info: CameraInfo) {
            if (controller != null) {
                if (opened) {
                    publish(OPENED)
                    configure()
                }
                return
            }
            // A precapture that the camera before left halfway leaves the torch in the settings.
            settings.flashMode = flashMode
            controller = PhotoCaptureController(ContextProvider.getContext(), handler, Handler(Looper.getMainLooper()), info, settings, this)
                .apply { setRecording(hdrScene); open() }
        }

        /**
         * A new session with the preview's surface and the capture outputs. The controller keeps the
         * outputs of every session it set up, so a camera that has one already opens again for it.
         */
        fun configure() {
            val running = controller ?: return
            val surface = previewSurface ?: return
            if (!opened) return
            if (configured) return reopen()
            configured = true
            running.openSession(StreamConfiguration(RequestTemplate.PREVIEW, surface, previewSize), captureOptions, MAX_IMAGES, null)
        }

        /** The camera opens again, for a session with the capture outputs as they are now. */
        fun reopen() {
            val info = controller?.cameraInfo() ?: return
            close()
            open(info)
        }

        fun close() {
            controller?.close()
            controller = null
            opened = false
            configured = false
            publish(CLOSED)
        }

        override fun onCameraOpened() {
            opened = true
            publish(OPENED)
            configure()
        }

        override fun onPreviewStarted() {
            writeRequest()
            publish(PREVIEW)
        }

        override fun onPreviewResult(result: CaptureResult) {
            if (camera !== this) return
            val iso = result.get(CaptureResult.SENSOR_SENSITIVITY)
            val time = result.get(CaptureResult.SENSOR_EXPOSURE_TIME)
            val aperture = result.get(CaptureResult.LENS_APERTURE) ?: controller?.cameraInfo()?.availableApertures?.firstOrNull()
            if (iso != null && time != null && aperture != null) results.exposure.postValue(ExposureConfig(aperture, iso, time))
            result.get(CaptureResult.CONTROL_AE_ANTIBANDING_MODE)?.let { results.antibanding.postValue(it) }
            result.get(CaptureResult.CONTROL_AE_STATE)?.let { results.aeStates.postValue(it) }
        }

        /**
         * The preview request takes the exposure, the focus region, the zoom, the white balance, the
         * noise reduction and the edge enhancement as they stand, and is sent again.
         */
        fun writeRequest() {
            val running = controller ?: return
            val builder = running.previewRequestBuilder() ?: return
            val info = running.cameraInfo()
            val config = exposureConfig
            if (manualExposure && config != null) {
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF)
                builder.set(CaptureRequest.SENSOR_SENSITIVITY, config.iso)
                builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, config.shutterSpeed)
                builder.set(CaptureRequest.LENS_APERTURE, config.aperture)
            } else {
                if (info.isFlashSupported) {
                    running.applyFlashSettings(builder)
                } else {
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                }
                builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, compensationSteps)
                builder.set(CaptureRequest.CONTROL_AE_LOCK, aeLocked)
                val region = aeRegion
                if (region != null && info.maxAeRegions > 0) builder.set(CaptureRequest.CONTROL_AE_REGIONS, arrayOf(region))
            }
            antibandingMode?.let { builder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, it) }
            afRegion?.let { region ->
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
                if (info.maxAfRegions > 0) builder.set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(region))
            }
            zoomRatio?.let { ratio ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && info.isControlZoomRatioSupported) {
                    builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, ratio)
                } else {
                    info.activeArraySize?.let { builder.set(CaptureRequest.SCALER_CROP_REGION, CameraAPITools.genRectForZoomRatio(ratio, it)) }
                }
            }
            awbMode?.let { mode ->
                builder.set(CaptureRequest.CONTROL_AWB_MODE, mode)
                if (mode != CaptureRequest.CONTROL_AWB_MODE_OFF) {
                    builder.set(CaptureRequest.CONTROL_AWB_LOCK, false)
                    builder.set(CaptureRequest.COLOR_CORRECTION_MODE, CaptureRequest.COLOR_CORRECTION_MODE_HIGH_QUALITY)
                }
            }
            colorCorrection?.let { (transform, gains) ->
                builder.set(CaptureRequest.COLOR_CORRECTION_MODE, CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX)
                builder.set(CaptureRequest.COLOR_CORRECTION_TRANSFORM, transform)
                builder.set(CaptureRequest.COLOR_CORRECTION_GAINS, gains)
            }
            noiseReductionMode?.let { builder.set(CaptureRequest.NOISE_REDUCTION_MODE, it) }
            edgeMode?.let { builder.set(CaptureRequest.EDGE_MODE, it) }
            running.updatePreview()
        }

        /**
         * The preview request takes the focus region, and one request of it starts the AF (the
         * repeating one goes on with the trigger idle).
         */
        fun triggerFocus() {
            val running = controller ?: return
            val builder = running.previewRequestBuilder() ?: return
            if (!running.isSessionReady()) return
            writeRequest()
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            running.captureSession()?.capture(builder.build(), null, handler)
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
        }

        override fun onError(e: Exception) {
            handler.post { close() }
        }

        /** The preview's state changes on the main thread, where the screen observes it, while this is the screens' camera. */
        private fun publish(value: Int) {
            Handler(Looper.getMainLooper()).post { if (camera === this) state.value = value }
        }
    }

    /** What the camera reports of its preview's frames, on the main thread. */
    class Results internal constructor() {
        internal val exposure = MutableLiveData<ExposureConfig>()
        internal val antibanding = MutableLiveData<Int>()
        internal val aeStates = MutableLiveData<Int>()

        /** The exposure of the last frame: aperture, ISO and exposure time. */
        val hashCode: LiveData<ExposureConfig>
            get() = exposure

        /** The antibanding mode of the last frame. */
        val getArrayClass: LiveData<Int>
            get() = antibanding

        /** The AE state of the last frame. */
        val aeState: LiveData<Int>
            get() = aeStates
    }

    class PreviewRequest internal constructor() {
        fun update() {
            camera?.run { handler.post { controller?.updatePreview() } }
        }
    }
}
