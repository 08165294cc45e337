package com.calmezo.firstlight.features

import android.graphics.ImageFormat
import android.os.CountDownTimer
import android.util.Size
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.BurstWriter
import app.CaptureConfiguration
import app.CaptureSession
import app.IntervalCapture
import app.Picture
import camera.CameraCapture
import capture.CaptureProperties
import com.calmezo.firstlight.MainActivity
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.state.LocationState
import o.CaptureRequest
import o.CaptureSettings
import o.DisplaySettings
import o.FilmLook

/**
 * Taking pictures: the format and the flash that they are taken with, the shutter with its
 * self-timer, the burst and the timelapse. The camera session holds the capture outputs of the
 * format in force ([currentOptions]); each picture is stored by app.PictureStore, and
 * [imageCaptureData] tells what became of it. The camera screen registers it with its lifecycle.
 */
object ImageCapture : DefaultLifecycleObserver {
    /** The JPEG quality of the pictures. */
    const val QUALITY = 100

    @Volatile
    private var format = Format.JPEG
    private var flashMode = FlashMode.OFF
    @Volatile
    private var settings = CaptureSettings.current()
    private val events = MutableLiveData<CaptureEvent>()
    private val timelapse = IntervalCapture(Timelapse)
    private val timelapseCount = MutableLiveData(0)
    private var timelapseRunning = false
    private var timer = Timer.OFF
    private var countDown: CountDownTimer? = null

    /** A picture or a burst is under way: the camera's controller hands the frames to the last capture's listener alone. */
    @Volatile
    private var underWay = false
    private val counter = MutableLiveData<Int>()
    private val started = MutableLiveData<Boolean>()
    private val busy = MutableLiveData<Boolean>()
    private val timelapseOn = MutableLiveData<Boolean>()
    private val timerOn = MutableLiveData<Boolean>()
    private val flash = MutableLiveData<FlashMode>()
    private val aspectRatio = MutableLiveData(AspectRatio.AR_4_3)
    private val captureMode = MutableLiveData<CaptureMode>()

    /** The capture mode that the screen's mode selector shows; nothing in the app chooses one yet. */
    fun captureData(): LiveData<CaptureMode> = captureMode

    /** Told as each picture, burst or timelapse starts. */
    fun startData(): LiveData<Boolean> = started

    /** Whether a timelapse runs. */
    fun toggleData(): LiveData<Boolean> = timelapseOn

    /** Whether a self-timer is set. */
    fun flagData(): LiveData<Boolean> = timerOn

    /** Whether a picture or a burst is under way. */
    fun stateData(): LiveData<Boolean> = busy

    /** The pictures' aspect ratio. */
    fun captureSettingData(): LiveData<AspectRatio> = aspectRatio

    /** The flash's mode, where the camera has a flash ([isOptionalFlagSupported]). */
    fun optionalFlagData(): LiveData<FlashMode> = flash

    /** The preview stretched to the full screen's height (display option `stretch`). */
    fun isStretchEnabled(): Boolean = DisplaySettings.isSet("stretch")

    /** The preview letterboxed by its aspect ratio (display option `letterbox`). */
    fun isLetterboxEnabled(): Boolean = DisplaySettings.isSet("letterbox")

    private var modes: List<CaptureMode> = CaptureMode.values().toList()

    /** The capture modes that the screen's mode selector offers. */
    fun setItems(items: List<CaptureMode>) {
        modes = items
    }

    fun items(): List<CaptureMode> = modes

    fun isOptionalFlagSupported(): Boolean = CameraManager.getCameraInfo().isFlashSupported

    /** The processed image's size that the capture settings chose ([applySize]); none: the camera's largest. */
    @Volatile
    private var size: Size? = null

    /**
     * The outputs of the format in force: the processed image at the chosen size, else at the
     * camera's largest, and the sensor's data at its largest.
     */
    fun currentOptions(): List<MainActivity.ImageFormatConfig> =
        currentFormat().outputs.mapIndexed { i, format -> MainActivity.ImageFormatConfig(format, if (i == 0) size else null) }

    /** The pictures are taken at [size] from now on: the camera starts over with outputs of it. */
    @JvmStatic
    fun applySize(size: Size) {
        this.size = size
        CameraManager.setCaptureOptions(currentOptions())
    }

    /** The chosen format where the camera gives its outputs, else JPEG. */
    fun currentFormat(): Format = if (givesOutputs(format)) format else Format.JPEG

    /**
     * The pictures are taken in [format] from now on, where the camera gives its outputs; else the
     * format stays. The camera starts over with outputs that differ. Returns whether [format] is taken.
     */
    fun setFormat(format: Format): Boolean {
        if (!givesOutputs(format)) return false
        val outputs = currentFormat().outputs
        this.format = format
        if (format.outputs != outputs) CameraManager.setCaptureOptions(currentOptions())
        return true
    }

    private fun givesOutputs(format: Format): Boolean {
        val info = CameraManager.getCameraInfo()
        return format.outputs.all { info.isOutputFormatSupported(it) }
    }

    /** The pictures are taken with [settings] from now on: JPEG quality, ZSL and the processing modes. */
    fun applySettings(settings: CaptureSettings) {
        this.settings = settings
    }

    fun setFlashMode(mode: FlashMode) {
        flashMode = mode
        flash.value = mode
        CameraManager.setFlashMode(mode.cameraMode)
    }

    /** What became of each picture taken: its database row once stored, else why it isn't. */
    fun imageCaptureData(): LiveData<CaptureEvent> = events

    fun getTimer(): Timer = timer

    fun setTimer(timer: Timer) {
        this.timer = timer
        timerOn.value = isTimerEnabled()
    }

    fun isTimerEnabled(): Boolean = timer != Timer.OFF

    /** The self-timer's indicator shows that one is set. */
    fun isIndicatorEnabled(): Boolean = isTimerEnabled()

    /** The seconds that the self-timer has left: its duration when it starts, 0 when the picture is taken. */
    fun counterData(): LiveData<Int> = counter

    /**
     * The shutter: a picture in the chosen format, named IMG_<date>_<time> (o.CaptureRequest), once the
     * self-timer has counted down where one is set. A shutter while it counts, or while a picture, a
     * burst or a timelapse is under way, changes nothing (so does a timelapse's start while the others are).
     */
    fun capture() {
        if (countDown != null || underWay || timelapseRunning) return
        if (!isTimerEnabled()) {
            takePicture()
            return
        }
        countDown = object : CountDownTimer(timer.getDuration() * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                counter.value = ((millisUntilFinished + 999) / 1000).toInt()
            }

            override fun onFinish() {
                countDown = null
                counter.value = 0
                takePicture()
            }
        }.start()
    }

    private fun takePicture() {
        val request = request(false)
        setUnderWay(true)
        CameraManager.takePicture(request.fileName, request.captureProperties, request.captureFormat, CaptureConfiguration({ request.location }, ::done, request.filmLook))
    }

    /**
     * A burst (camera.CameraCapture): seven pictures in a row at the exposure in force, in the chosen
     * format's processed image, named after the burst with their number. The RAW formats take no
     * burst: the session's readers hand their images on in sets of one a format, and a burst's
     * requests target the processed image's reader alone.
     */
    fun captureBurst() {
        if (countDown != null || underWay || timelapseRunning) return
        val request = request(true)
        if (currentFormat().raw) {
            publish(CaptureEvent(request.fileName, emptyList(), "A burst takes no RAW pictures"))
            return
        }
        setUnderWay(true)
        CameraCapture().captureBurst(request, BurstWriter(request, ::done))
    }

    /**
     * A timelapse (app.IntervalCapture): [count] pictures, one every [interval] ms, in the chosen
     * format, named <prefix>_<n> after the name that a picture would have now. A tick while the picture
     * before is being stored takes none.
     */
    fun startTimelapse(count: Int, interval: Long) {
        if (underWay || countDown != null) return
        val request = request(false)
        val session = CaptureSession(request.fileName, request.captureProperties, request.captureFormat)
        setTimelapseRunning(true)
        started.value = true
        timelapseCount.value = 0
        timelapse.start(session, CaptureConfiguration(LocationState::location, { event ->
            publish(event)
            timelapse.release()
        }, request.filmLook), count, interval)
    }

    fun stopTimelapse() {
        timelapse.stop()
        setTimelapseRunning(false)
    }

    fun isTimelapseRunning(): Boolean = timelapseRunning

    /** The pictures that the timelapse under way, or the last one, has taken. */
    fun timelapseData(): LiveData<Int> = timelapseCount

    /**
     * The screen stops, and the camera with it: the self-timer's count-down and the timelapse end, and
     * the next shutter no longer waits for a picture that was under way.
     */
    override fun onStop(owner: LifecycleOwner) {
        setUnderWay(false)
        countDown?.let {
            it.cancel()
            countDown = null
            counter.value = 0
        }
        stopTimelapse()
    }

    /**
     * The parameters of a picture: all outputs of the format for a single one, the processed image
     * for a burst. A single picture is developed with the look in force (ImageEffects.filmLook); a
     * burst's pictures are stored as the camera gives them.
     */
    private fun request(isBurst: Boolean): CaptureRequest {
        val look = if (isBurst) FilmLook.none() else ImageEffects.filmLook()
        val vignette = ImageEffects.vignette()
        return CaptureRequest(
            if (isBurst) currentFormat().output.imageFormat else null,
            currentFormat().output,
            settings.jpegQuality,
            ExposureFeature.getRawType_2.value,
            null,
            LocationState.location(),
            0,
            settings.let { CaptureProperties(it.enableZSL, it.jpegQuality, it.colorCorrection, it.shading, it.aberration, it.hotPixel, flashMode != FlashMode.OFF) },
            look != FilmLook.none() || (!isBurst && vignette != ImageEffects.Vignette.OFF),
            false,
            0,
            ImageEffects.Grain.OFF,
            vignette,
            look,
            AspectRatio.AR_4_3,
            isBurst
        )
    }

    /** A capture's outcome that reaches the feature from elsewhere (common.CaptureEventObserver): the picture under way is done. */
    @JvmStatic
    fun onCaptureEvent(event: CaptureEvent) = done(event)

    private fun publish(event: CaptureEvent) {
        events.postValue(event)
    }

    /** The picture or the burst under way is stored, or failed. */
    private fun done(event: CaptureEvent) {
        setUnderWay(false)
        publish(event)
    }

    /** A picture or a burst starts or ends (the frames' callbacks end it off the main thread). */
    private fun setUnderWay(value: Boolean) {
        underWay = value
        if (value) started.postValue(true)
        busy.postValue(value)
    }

    private fun setTimelapseRunning(value: Boolean) {
        timelapseRunning = value
        timelapseOn.postValue(value)
    }

    private object Timelapse : IntervalCapture.Listener {
        override fun onCountChanged(session: CaptureSession, count: Int) {
            timelapseCount.value = count
        }

        override fun onCaptureFinished(session: CaptureSession) {
            setTimelapseRunning(false)
        }
    }

    enum class AspectRatio(private val ratio: Float) {
        AR_4_3(4f / 3f),
        AR_16_9(16f / 9f),
        AR_3_2(3f / 2f),
        AR_1_1(1f),
        AR_FULL(20f / 9f);

        /** The long side over the short side. */
        fun ratio(): Float = ratio
    }

    /** The files of a picture: its processed image ([output]), and with the RAW formats a DNG of the sensor's data. */
    enum class Format(val output: OutputFormat, val raw: Boolean) {
        JPEG(OutputFormat.JPEG, false),
        HEIC(OutputFormat.HEIC, false),
        RAW_JPEG(OutputFormat.JPEG, true),
        RAW_HEIC(OutputFormat.HEIC, true);

        /** The camera outputs that a picture of this format takes, the processed image's first. */
        val outputs: List<Int>
            get() = if (raw) listOf(output.imageFormat, ImageFormat.RAW_SENSOR) else listOf(output.imageFormat)
    }

    /** The encoding of a picture's processed image. */
    enum class OutputFormat(val imageFormat: Int) {
        JPEG(ImageFormat.JPEG),
        HEIC(ImageFormat.HEIC)
    }

    enum class FlashMode(val cameraMode: capture.FlashMode) {
        OFF(capture.FlashMode.OFF),
        ON(capture.FlashMode.ON),
        AUTO(capture.FlashMode.AUTO)
    }

    /** The self-timer: the seconds it counts before the picture. */
    enum class Timer(private val duration: Int) {
        OFF(0),
        SECONDS_3(3),
        SECONDS_10(10);

        fun getDuration(): Int = duration
    }

    /** What the shutter takes: one picture, a burst or a timelapse. */
    enum class CaptureMode { SINGLE, BURST, TIMELAPSE }

    /** The state of a capture as the screen's other version observes it. */
    class CaptureResult

    class CaptureStatus

    class HostState

    /** What became of the pictures named [name]: their rows once stored ([pictures]), else why not ([error]). */
    class CaptureEvent(val name: String, val pictures: List<Picture>, val error: String?)
}
