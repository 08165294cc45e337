/*
 * Runs a low-priority HandlerThread for each camera and moves parameter changes onto it. The
 * setters first check readiness on the caller's thread. They then send a Message whose what is one
 * of the companion codes and whose obj is a ParamBundle. CameraHandler checks readiness again on
 * the camera thread, casts the bundle's fields to the types that code expects, calls the matching
 * camera method and then runs the bundle's onFinished. Lifecycle callbacks from CameraCallback are
 * passed to the listener, and onParamsUpdated also gives the handler its camera, which has to
 * happen before a message arrives while the camera is ready.
 */
package o

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.params.MeteringRectangle
import android.hardware.camera2.params.TonemapCurve
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Range
import com.dormevan.pico.domain.uploader.internal.network.retrofit.PicoNetworkUserAdapter
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.SonyCameraInfo.SonyCinemaProfile
import com.calmezo.firstlight.MainActivity

// Forwards camera parameter changes to the camera on its own handler thread
class CameraController(val context: Context,
                       val cameraInfo: CameraInfo,
                       val settings: CameraSettings,
                       val listener: CameraListener) : CameraCallback {

    val handler: CameraHandler
    val mainHandler: Handler
    val cameraThread: HandlerThread
    val self: CameraController
    /**
     * This has to be assigned before isActive becomes true, because isCameraReady reads it once
     * isActive is true.
     */
    lateinit var camera: CalmezoCamera
    var session: CameraSession? = null
    /**
     * It starts false, so isCameraReady is false and every setter and queued message is ignored
     * until it is set true.
     */
    var isActive = false

    /**
     * The check stops at isActive, so the lateinit camera is not read while the controller is
     * inactive; both the setters and handleMessage depend on it.
     */
    val isCameraReady: Boolean
        get() = isActive && camera.isReady

    init {

        // The thread is named after the camera ID and started inside apply, because
        // HandlerThread.looper is null until the thread is running.
        cameraThread = HandlerThread("CalmezoCamera: ${cameraInfo.cameraID}").apply {
            priority = Thread.MIN_PRIORITY
            start()
        }
        //This handler is used to route calls to the camera thread
        handler = CameraHandler(cameraThread.looper, this)
        mainHandler = Handler(Looper.getMainLooper())
        // self is assigned before the post below, so the task gets this controller.
        self = this
        // This is queued first on the camera thread, so it runs before any message or runnable
        // sent later.
        handler.post(`CubiformRequest$WhiteBalance`.CubiformWhiteBalanceTask(self, true))
    }

    interface CameraListener {
        fun onCameraReady()
        fun onCameraOpened()
        fun onCameraClosed()
        fun onPreviewStarted()
        fun onPreviewStopped()
        fun onError(e: Exception)
        fun onParamsUpdated(utils: MediationUtils)
    }

    fun postMediation(utils: MediationUtils,
                      mediationInfo: List<MainActivity.MediationEntry>,
                      source: Int,
                      eventName: String?) {
        // The Runnable from PicoNetworkUserAdapter.getComponentType is posted without the
        // readiness check the setters use, and it runs on the camera thread in queue order.
        handler
                .post(PicoNetworkUserAdapter.getComponentType(self,
                        utils,
                        mediationInfo,
                        source,
                        eventName))
    }

    /**
     * The call is dropped when the camera is not ready, and onFinished then never runs. For
     * example, setFocusDistance(0.5f, r) sends MSG_SET_FOCUS_DISTANCE with ParamBundle(first =
     * 0.5f, onFinished = r), and r runs on the camera thread after camera.setFocusDistance(0.5f).
     */
    fun setFocusDistance(distance: Float, onFinished: Runnable?) {
        if (!isCameraReady) return
        handler.sendMessage(handler.obtainMessage(MSG_SET_FOCUS_DISTANCE, ParamBundle(distance, onFinished = onFinished)))
    }

    /**
     * This follows the same path as setFocusDistance but has no completion callback.
     */
    fun setFlashMode(flashMode: FlashMode) {
        if (!isCameraReady) return
        handler.sendMessage(handler.obtainMessage(MSG_SET_FLASH_MODE, ParamBundle(flashMode)))
    }

    /**
     * When run, it passes the given camera to attach on the shared CalmezoCamera.instance.
     */
    class CameraRunnable(private val camera: CalmezoCamera) : Runnable {
        override fun run() {
            CalmezoCamera.instance.attach(camera)
        }
    }

    /**
     * One type parameter covers all three values, so a mixed payload such as an AwbMode plus a
     * Boolean takes a common supertype. handleMessage then casts each field back according to the
     * message code.
     */
    class ParamBundle<T>(val first: T, val second: T? = null, val third: T? = null, val onFinished: Runnable? = null)

    class CameraHandler(looper: Looper, val controller: CameraController) : Handler(looper) {

        /**
         * This is assigned only in onParamsUpdated, so a message that passes the readiness check
         * before then fails on this lateinit field.
         */
        lateinit var camera: CalmezoCamera

        override fun handleMessage(inputMessage: Message) {
            // Readiness can change between sending and handling, so it is checked again here, and
            // a dropped message skips onFinished.
            if (!controller.isCameraReady) return
            val what = inputMessage.what
            // Every message sent to this handler must carry a ParamBundle in obj, or this cast
            // throws.
            val paramBundle = inputMessage.obj as ParamBundle<*>

            when (what) {
                MSG_SET_EXPOSURE_COMPENSATION -> {
                    camera.setExposureCompensation(paramBundle.first as Float)
                }
                MSG_SET_ANTIBANDING_MODE -> {
                    camera.setAntibandingMode(paramBundle.first as AntibandingMode)
                }
                MSG_SET_AWB_MODE -> {
                    camera.controls!!.setAwbMode(paramBundle.first as AwbMode)

                    // The lock is applied only when a second value is supplied, so a bundle with
                    // only a mode leaves the current lock unchanged.
                    if (paramBundle.second != null) {
                        camera.controls!!.setAwbLock(paramBundle.second as Boolean)
                    }

                }
                MSG_SET_STABILIZATION_MODE -> {
                    camera.setStabilizationMode(paramBundle.first as StabilizationMode)
                }
                MSG_SET_SENSITIVITY_RANGE -> {
                    // first and second are the lower and upper bounds, so 100 and 3200 give
                    // Range(100, 3200); android.util.Range throws if the lower bound is greater
                    // than the upper.
                    camera.setSensitivityRange(Range(paramBundle.first as Int, paramBundle.second as Int))
                }
                MSG_SET_TORCH_MODE -> {
                    // true selects FlashMode.TORCH and false selects FlashMode.OFF.
                    camera.setFlashMode(if ((paramBundle.first as Boolean)) FlashMode.TORCH else FlashMode.OFF)
                }
                MSG_SET_AF_MODE -> {
                    val afMode = paramBundle.first as AfMode
                    val triggerScan = paramBundle.second as Boolean
                    // third may be null, in which case no focus regions are passed.
                    val focusRegions = paramBundle.third as Array<MeteringRectangle>?

                    // Unsupported AF modes are dropped without running the completion callback
                    if (!camera.capabilities().afModes.contains(afMode.value)) return
                    camera.setAfMode(afMode, triggerScan, focusRegions)
                }
                MSG_SET_WHITEBALANCE -> {
                    camera.controls!!.setWhiteBalance(paramBundle.first as WhiteBalance)
                }
                MSG_SET_EVOFFSET -> {
                    camera.controls!!.setEvOffset( paramBundle.first as Float)
                }
                MSG_SET_ZOOM -> {
                    camera.setZoom(paramBundle.first as Float)
                }
                MSG_SET_METERING_REGIONS -> {
                    camera.setMeteringRegions(paramBundle.first as Boolean,
                            paramBundle.second as Array<MeteringRectangle>?,
                            paramBundle.third as Float?)
                }
                MSG_SET_SCALERCROP -> {
                    camera.setScalerCrop(paramBundle.first as Rect)
                }
                MSG_SET_FOCUS_DISTANCE -> {
                    camera.setFocusDistance(paramBundle.first as Float)
                }
                MSG_SET_TONEMAP_CURVE -> {
                    camera.setTonemapCurve(paramBundle.first as TonemapCurve?)
                }
                MSG_SET_EXPOSURE_CONFIG -> {
                    camera.setExposureConfig(paramBundle.first as ExposureConfig)
                }
                MSG_SET_TORCH_LEVEL -> {
                    camera.setTorchLevel(paramBundle.first as Float)
                }
                MSG_SET_AE_LOCK -> {
                    camera.setAeLock(paramBundle.first as Boolean)
                }
                MSG_SET_AF_LOCK -> {
                    camera.setAfLock(paramBundle.first as Boolean)
                }
                MSG_SET_FLASH_MODE -> {
                    camera.setFlashMode(paramBundle.first as FlashMode)
                }
                MSG_SET_NOISE_REDUCTION -> {
                    camera.setNoiseReductionMode(paramBundle.first as NoiseReductionMode)
                }
                MSG_SET_EDGE_MODE -> {
                    camera.setEdgeMode(paramBundle.first as EdgeMode)
                }
                MSG_SET_SHADING_MODE -> {
                    camera.setShadingMode(paramBundle.first as ShadingMode)
                }
                MSG_SET_COLOR_CORRECTION -> {
                    camera.setColorCorrectionMode(paramBundle.first as ColorCorrectionMode)
                }
                MSG_SET_ABERRATION_MODE -> {
                    camera.setAberrationMode(paramBundle.first as AberrationMode)
                }
                MSG_SET_HOT_PIXEL_MODE -> {
                    camera.setHotPixelMode(paramBundle.first as HotPixelMode)
                }
                MSG_SET_SENSOR_TEST_PATTERN -> {
                    camera.setSensorTestPatternMode(paramBundle.first as SensorTestPatternMode,
                            paramBundle.second as IntArray?)
                }
                MSG_SET_FACE_DETECT_MODE -> {
                    camera.setFaceDetectMode(paramBundle.first as FaceDetectMode)
                }
                MSG_SET_SCENE_MODE -> {
                    camera.setSceneMode(paramBundle.first as SceneMode)
                }
                MSG_SET_SONY_CINEMA_PROFILE -> {
                    // A camera that is not a SonyCamera ignores this code, but onFinished still
                    // runs.
                    if (camera is SonyCamera)
                        (camera as SonyCamera).setCinemaProfile(paramBundle.first as SonyCinemaProfile)
                }
                else -> throw RuntimeException("unknown msg $what")
            }
            // This runs on the camera thread only after the handled branch finishes, and the early
            // returns above skip it.
            paramBundle.onFinished?.run()
        }
    }

    override fun onCameraOpened() {
        listener.onCameraOpened()
    }

    override fun onError(e: Exception) {
        // The error goes to the listener before the stack trace is printed.
        listener.onError(e)
        e.printStackTrace()
    }

    override fun onPreviewStarted() {
        listener.onPreviewStarted()
    }

    override fun onCameraClosed() {
        listener.onCameraClosed()
    }

    override fun onPreviewStopped() {
        listener.onPreviewStopped()
    }

    override fun onParamsUpdated(utils: MediationUtils) {
        // This copies the controller's camera into the handler so that later messages act on it,
        // and it has to run before handleMessage uses handler.camera.
        handler.camera = (handler.controller.camera)
        listener.onParamsUpdated(utils)

    }

    /**
     * handleMessage matches on these codes, so each one must be distinct, and a code with no
     * branch there throws.
     */
    companion object {
        // used to post messages to the camera thread
        internal val MSG_SET_EXPOSURE_COMPENSATION = 6
        internal val MSG_SET_ANTIBANDING_MODE = 9
        internal val MSG_SET_AWB_MODE = 17
        internal val MSG_SET_STABILIZATION_MODE = 22
        internal val MSG_SET_SENSITIVITY_RANGE = 23
        internal val MSG_SET_TORCH_MODE = 24
        internal val MSG_SET_AF_MODE = 26
        internal val MSG_SET_METERING_REGIONS = 27
        internal val MSG_SET_WHITEBALANCE = 28
        internal val MSG_SET_EVOFFSET = 29
        internal val MSG_SET_ZOOM = 30
        internal val MSG_SET_SCALERCROP = 31
        internal val MSG_SET_FOCUS_DISTANCE = 32
        internal val MSG_SET_TONEMAP_CURVE = 37
        internal val MSG_SET_EXPOSURE_CONFIG = 40
        internal val MSG_SET_TORCH_LEVEL = 44
        internal val MSG_SET_AE_LOCK = 47
        internal val MSG_SET_AF_LOCK = 48
        internal val MSG_SET_FLASH_MODE = 54
        internal val MSG_SET_NOISE_REDUCTION = 61
        internal val MSG_SET_EDGE_MODE = 62
        internal val MSG_SET_SHADING_MODE = 63
        internal val MSG_SET_COLOR_CORRECTION = 64
        internal val MSG_SET_ABERRATION_MODE = 65
        internal val MSG_SET_HOT_PIXEL_MODE = 66
        internal val MSG_SET_SENSOR_TEST_PATTERN = 67
        internal val MSG_SET_FACE_DETECT_MODE = 68
        internal val MSG_SET_SCENE_MODE = 69
        internal val MSG_SET_SONY_CINEMA_PROFILE = 100
    }
}
