/*
 * Runs a Camera2 still-photo pipeline on top of CameraController. It opens a preview session whose
 * outputs are the preview surface plus the surfaces of every registered provider, keeps a
 * repeating preview request, and sends still captures in single, burst or sequence mode. A single
 * capture with flash ON or AUTO first runs an auto-exposure precapture loop: runPreCapture stores
 * the request id, handle and properties in fields, startPrecapture or startFlashPrecapture sets
 * aeState to 1 or 3, and readCallback passes each result to processPrecapture until
 * finishPrecapture sends the still request. Capture results and failures reach the providers
 * through sessionCallback or a callback made for each capture, and each provider reports to the
 * listener last assigned to it. The preview request builder, session, device and lock come from
 * the base class and are shared by all paths, so capture calls only reach the camera once a
 * session exists.
 */
package capture

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.view.Surface
import com.calmezo.camera.CalmezoCameraException
import com.calmezo.firstlight.MainActivity
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.ExposureConfig
import app.CaptureState
import o.StringDecoder
import shared.CaptureTask
import shared.ImageReaderManager as CaptureProvider
import java.util.ArrayList

/**
 * DEPRECATION is suppressed because openSession passes AsyncTask.SERIAL_EXECUTOR to
 * SessionConfiguration. The constructor passes everything on to CameraController and may throw the
 * declared camera exception.
 */
@Suppress("DEPRECATION")
open class PhotoCaptureController @Throws(CalmezoCameraException::class) constructor(context: Context, cameraHandler: Handler, mediationHandler: Handler, info: CameraInfo, capture: CameraSettings, preview: PreviewTarget) : CameraController(context, cameraHandler, mediationHandler, info, capture, preview), PhotoCapture {

    /**
     * Set by captureSingle, captureBurst or captureSequence just before sendImageCaptureRequest
     * branches on it. Because it is lateinit, reading it before any of those calls throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var captureMode: PhotoCapture.CaptureMode
    /**
     * Number of image format configurations from the latest openSession. The single-capture and
     * precapture paths use it to size the PendingCapture list that each provider receives.
     */
    private var requestCount = 0
    /**
     * When true, preview and still requests use the HDR scene mode with the flash off and skip
     * copying AE values from the preview. setRecording toggles it.
     */
    private var isRecording = false
    /**
     * Tag for the still capture that finishPrecapture sends. Its initial value comes from
     * decodeString, and runPreCapture replaces it with the caller's request id before
     * finishPrecapture reads it.
     */
    private var requestTag = decodeString(byteArrayOf(0), intArrayOf(0, 1, 0, 1), false).intern()
    /**
     * Native handle that runPreCapture keeps so finishPrecapture can pass it to the providers
     * later.
     */
    private var requestNativeHandle: Int? = null
    /**
     * Capture properties kept by runPreCapture. startPrecapture, finishPrecapture and the still
     * callback read them, so they must run only after runPreCapture, or the lateinit read throws.
     */
    private lateinit var callbackRequest: CaptureProperties
    /**
     * Highest frame number that processPrecapture has handled. It is reset to -1 so that the first
     * frame of a new precapture, numbered 0 or higher, passes the repeat check.
     */
    private var lastFrameNumber: Long = -1

    // 0: idle, 1: precapture, 2: capturing, 3: precapture with flash
    private var aeState = 0
    /**
     * AE state of the previously handled result. A value of -1 means none yet, so the first result
     * of a precapture never counts as a change.
     */
    private var lastAeState = -1
    /**
     * True once the torch has been turned on for the current flash precapture. It is set up front
     * when the flash is ON, or by processPrecapture on the first FLASH_REQUIRED result, and
     * resetFlash clears it.
     */
    private var previewEnabled = false
    /**
     * Wall-clock milliseconds of the latest precapture result, compared with precaptureStartTime
     * for the 1 s and 4 s limits. For example, a start at 1000 and a result at 5200 give an
     * elapsed time of 4200, which ends a flash precapture.
     */
    private var lastTimestamp:Long = 0
    private var precaptureStartTime: Long = 0
    /**
     * Copy of settings().flashMode taken when a flash precapture starts. resetFlash writes it back
     * to the settings after turning the torch off, and processPrecapture uses it to tell AUTO from
     * ON.
     */
    private var flashMode = FlashMode.OFF
    /**
     * Each openSession appends one provider, and this class never removes one. Every entry
     * contributes surfaces to the session and receives every capture result and failure.
     */
    private val providers:MutableList<CaptureProvider> = ArrayList()

    /**
     * Opens a new capture session with the preview surface and the surfaces of all capture providers.
     */
    override fun openSession(captureProperties: StreamConfiguration, requestConfigurations: List<MainActivity.ImageFormatConfig>, nativeHandle: Int, requestId: String?) {

        // Runs before the try block, so a wrong template throws IllegalArgumentException to the
        // caller without touching the session or the lock.
        require(captureProperties.template == RequestTemplate.PREVIEW) { "Only TEMPLATE_PREVIEW is allowed in this Controller." }

        applyStreamConfiguration(captureProperties)

        // Only the newest configuration count is kept, while providers keep growing, so a second
        // call adds a second provider whose surfaces also join the new session.
        requestCount = requestConfigurations.size
        providers.add(CaptureProvider(cameraInfo(), requestConfigurations, nativeHandle, backgroundHandler()))

        try {
            // The finally block releases this permit. Early returns inside the try therefore still
            // give the lock back.
            cameraLock().acquire()

            // Close the previous session
            captureSession()?.let {
                // Any existing session is closed and the flags cleared before the new one is
                // built, so capture calls made meanwhile find no session and do nothing.
                it.close()
                setCaptureSession(null)
                setSessionClosed(true)
                setSessionReady(false)
            }

            // Without an open device the method returns here, and finally still releases the lock.
            val device = cameraDevice() ?: return

            try {
                // A fresh preview builder replaces the old one, so settings made on the earlier
                // builder are not carried into the new session.
                val previewBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                previewBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
                previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
                setPreviewRequestBuilder(previewBuilder)
                setSessionClosed(false)
            } catch (e: Exception) {
                // If the builder cannot be created, the device is closed and the error reported.
                // The session stays marked closed.
                device.close()
                setSessionClosed(true)
                errorHandler().onError(e)
                return
            }

            // The preview size must be set when a preview surface is given
            captureProperties.surface?.let {
                setPreviewSurface(it)
                settings()
                // The `!!` throws NullPointerException when a surface comes without a size. None
                // of the catch blocks below handle that exception, so it leaves the method after
                // finally releases the lock.
                captureProperties.size!!
            }

            // Before API 28, or when no physical camera id is given, the session is built from a
            // plain surface list. Otherwise each surface is wrapped in an OutputConfiguration.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || requestId == null) {
                val outputs = ArrayList<Surface>()
                captureProperties.surface?.let {
                    setPreviewSurface(it)
                    settings()
                    captureProperties.size!!
                    outputs.add(it)
                }
                // Provider surfaces follow the preview surface, so the session outputs are the
                // preview plus every provider's readers.
                providers.forEach { outputs.addAll(it.surfaces()) }

                // The lock is dropped while prepareSession runs and taken again afterwards, so the
                // release in finally stays paired with one acquire.
                cameraLock().release()
                prepareSession(captureProperties)
                cameraLock().acquire()
                // The configuring flag is set just before the asynchronous create call.
                // PreviewSessionCallback then receives the configured or failed outcome on the
                // background handler.
                setConfiguring(true)
                device.createCaptureSession(outputs, PreviewSessionCallback(), backgroundHandler())
            } else {
                val outputs = ArrayList<OutputConfiguration>()
                captureProperties.surface?.let {
                    val configuration = OutputConfiguration(it)
                    // The physical id is set only for logical multi-camera devices. On a plain
                    // camera the stream stays bound to the camera itself.
                    if (cameraInfo().isLogical) {
                        configuration.setPhysicalCameraId(requestId)
                    }
                    outputs.add(configuration)
                }
                providers.forEach { provider ->
                    provider.surfaces().forEach { surface ->
                        val configuration = OutputConfiguration(surface)
                        if (cameraInfo().isLogical) {
                            configuration.setPhysicalCameraId(requestId)
                        }
                        outputs.add(configuration)
                    }
                }

                cameraLock().release()
                prepareSession(captureProperties)
                cameraLock().acquire()
                // Session callbacks for this path run on the serial executor instead of
                // backgroundHandler.
                val sessionConfiguration = SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputs, AsyncTask.SERIAL_EXECUTOR, PreviewSessionCallback())
                setConfiguring(true)
                device.createCaptureSession(sessionConfiguration)
            }

        } catch (e: CameraAccessException) {
            // An access error is only printed. Of the caught exceptions, only
            // IllegalArgumentException also closes the device and reports to the error handler.
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            cameraDevice()?.close()
            errorHandler().onError(e)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            // Runs on every exit from the try block, including the early returns for a missing
            // device or a failed builder.
            cameraLock().release()
        }
    }

    /**
     * A [CameraCaptureSession.CaptureCallback] that is used to observe the still capture requests.
     */
    private val sessionCallback = object : CameraCaptureSession.CaptureCallback() {

        // Results whose request tag is not a String are ignored. Otherwise every provider gets the
        // result and then reports CAPTURE_RECEIVED for that id.
        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            val requestId = request.tag as? String
            if (requestId != null) {

                providers
                        .forEach {
                            it.onCaptureResult(requestId, result)
                            it.listener.onStateChanged(requestId, CaptureState.CAPTURE_RECEIVED)

                        }

            }
        }

        override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {

            // If the request has no String tag, the failure is reported under a fixed placeholder
            // id.
            val requestId = request.tag as? String ?: "failedGettingRequestId"

            providers
                    .forEach {
                        // `sensitivity` holds the failure reason code that is passed to the
                        // listener.
                        val sensitivity = failure.reason
                        val wasImageCaptured = failure.wasImageCaptured()
                        val frameNumber = failure.sequenceId

                        // Increase provider completed counter
                        it.completedCount++
                        it.captureMaps.filter { seq -> seq.containsKey(requestId) }.map { seq -> seq.remove(requestId) }
                        // failureReported makes a provider tell its listener only once, however
                        // many of its outputs fail in a batch.
                        if (!it.failureReported) {
                            it.listener.onCaptureFailed(requestId, sensitivity, wasImageCaptured, frameNumber)
                            it.failureReported = true
                        }

                        // Check if the last image was captured, then clean up list.
                        if (it.completedCount == it.cameraOutputFormatList.size) {
                            // Example: with two output formats, the first failure reports and sets
                            // completedCount to 1, and the second raises it to 2, which clears the
                            // results and the flags for the next capture. Only failures raise the
                            // count in this callback.
                            it.imageResults.clear()
                            it.failureReported = false
                            it.completedCount = 0
                        }
                    }
        }
    }

    /**
     * A [CameraCaptureSession.CaptureCallback] that drives the precapture sequence.
     */
    private val readCallback = object : CameraCaptureSession.CaptureCallback() {

        // Precapture failures go to every provider's listener each time, with no once-only check.
        override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
            val requestId = request.tag as? String ?: "failedGettingRequestId"

            providers.forEach {
                it.listener.onCaptureFailed(requestId, failure.reason, failure.wasImageCaptured(), failure.sequenceId)
            }
        }

        // Partial results are handled too. When a partial result carries an AE state, it updates
        // lastFrameNumber, so the total result of the same frame is then dropped as a repeat.
        override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
            processPrecapture(partialResult)
        }

        override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
            processPrecapture(result)
        }
    }

    /**
     * Initiates a repeating request used for the live preview.
     */
    @Throws(CameraAccessException::class)
    override fun startPreview() {
        // With no builder, as before openSession has built one, nothing is submitted.
        val builder = previewRequestBuilder() ?: return
        if (isRecording) {
            // HDR scene mode
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            builder.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_HDR)
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_USE_SCENE_MODE)
            if (cameraInfo().isFlashSupported) {
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
        } else {
            // Outside recording the scene mode is turned off and applyFlashSettings decides the
            // flash and AE fields on the shared builder.
            builder.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_DISABLED)
            if (cameraInfo().isFlashSupported) {
                applyFlashSettings(builder)
            }
        }
        // Face detection off, the preview intent and the lens shading map are set on every call,
        // whichever branch ran.
        builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF)
        builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_PREVIEW)
        builder.set(CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE, CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE_ON)

        // set request
        val request = builder.build()
        // The built request becomes the session's repeating request, replacing any request that
        // repeated before, such as the one startPrecapture sets.
        submitRepeatingRequest(request)
    }

    /**
     * Takes a single image, running the precapture sequence first when the flash is on or automatic.
     */
    override fun captureSingle(requestId: String, nativeHandle: Int?, captureProperties: CaptureProperties, definedConfiguration: CaptureListener) {
        // Sets the mode before branching, because finishPrecapture and sendImageCaptureRequest
        // both send the request in the same single-capture form.
        captureMode = PhotoCapture.CaptureMode.SINGLE_CAPTURE
        definedConfiguration.onStateChanged(requestId, CaptureState.STARTED)

        // ON and AUTO run the precapture loop first. Any other flash mode sends the still request
        // at once.
        when (settings().flashMode) {
            FlashMode.AUTO,
            FlashMode.ON      -> runPreCapture(requestId, nativeHandle, captureProperties, definedConfiguration)
            else              -> sendImageCaptureRequest(requestId, nativeHandle, captureProperties = captureProperties, listener = definedConfiguration)
        }
    }

    /**
     * Sends one still capture request per provider.
     */
    override fun captureBurst(requestId: String, nativeHandle: Int?, captureProperties: CaptureProperties, definedConfiguration: CaptureListener) {
        // BURST makes sendImageCaptureRequest send one capture per provider, sharing the builder.
        captureMode = PhotoCapture.CaptureMode.BURST
        sendImageCaptureRequest(requestId, nativeHandle, captureProperties = captureProperties, listener = definedConfiguration)
    }

    /**
     * Initiates a sequence of multiple capture requests.
     */
    override fun captureSequence(requestId: String, definedConfiguration: ExposureConfig, sensitivity: Int, nativeHandle: Int?, captureProperties: CaptureProperties, listener: CaptureListener) {
        // `sensitivity` is passed as the frame count and no exposureConfigs list is given, so only
        // the count branch of IMAGE_SEQUENCE runs.
        captureMode = PhotoCapture.CaptureMode.IMAGE_SEQUENCE
        sendImageCaptureRequest(requestId, nativeHandle, exposureConfig = definedConfiguration, count = sensitivity, captureProperties = captureProperties, listener = listener)
    }

    override fun setRecording(state: Boolean) {
        // Restarting the preview while a session is ready applies the HDR or normal settings to
        // the live preview at once.
        isRecording = state
        if (isSessionReady()) startPreview()
    }

    override fun setFeatureEnabled(enabled: Boolean) {
        // Nothing to do for this controller
    }

    /**
     * aeState 1 runs the precapture without flash and 3 the precapture with flash. Any other
     * value, including 2 after finishPrecapture, leaves results unhandled. A case block that ends
     * without returning falls through to finishPrecapture.
     */
    private fun processPrecapture(result: CaptureResult) {
        when (aeState) {

            // Precapture without flash
            1 -> {
                // On legacy hardware a result without an AE state gets past this check, updates
                // lastTimestamp, and then returns at the null check below.
                if (!isLegacyHardware() && result.get(CaptureResult.CONTROL_AE_STATE) == null) {
                    return
                }
                lastTimestamp = System.currentTimeMillis()

                // Get result current ae state
                val aeStateResult = result.get(CaptureResult.CONTROL_AE_STATE) ?: return
                val aeStateResultValue = aeStateResult.toInt()

                // Do not process repeated frames
                if (result.frameNumber <= lastFrameNumber) {
                    return
                }

                // Check if the AE STATE has changed
                val aeStateChanged = (aeStateResultValue != lastAeState && lastAeState != -1)
                lastAeState = aeStateResultValue

                // Set the last frame number
                lastFrameNumber = result.frameNumber

                // Example: after CONVERGED, a result showing SEARCHING is a change into SEARCHING
                // and ends the loop at once. A first result that is already SEARCHING is not a
                // change, because lastAeState is still -1.
                if (aeStateChanged && (aeStateResultValue == CaptureResult.CONTROL_AE_STATE_SEARCHING || aeStateResultValue == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED)) {
                    finishPrecapture()
                    return
                }

                // Capture next preview until AE has converged or locked, for at most 4 seconds
                if (aeStateResultValue != CaptureResult.CONTROL_AE_STATE_CONVERGED && aeStateResultValue != CaptureResult.CONTROL_AE_STATE_LOCKED && lastTimestamp - precaptureStartTime <= 4000) {
                    // Each handled result sends exactly one more capture to readCallback, which
                    // keeps the loop going. A missing session or builder returns without
                    // finishing, so the loop stops.
                    val previewRequest = captureSession() ?: return
                    val captureBuilder = previewRequestBuilder() ?: return
                    previewRequest.capture(captureBuilder.build(), readCallback, backgroundHandler())
                    return
                }
            }

            // Precapture with flash
            3 -> {
                // Unlike state 1, the timestamp is updated even for results that carry no AE
                // state.
                lastTimestamp = System.currentTimeMillis()

                // Get result current ae state
                val aeStateResult = result.get(CaptureResult.CONTROL_AE_STATE) ?: return
                val aeStateResultValue = aeStateResult.toInt()

                // Do not process repeated frames
                if (result.frameNumber <= lastFrameNumber) {
                    return
                }

                // Check if the AE STATE has changed
                val aeStateChanged = (aeStateResultValue != lastAeState && lastAeState != -1)
                lastAeState = aeStateResultValue

                // Set the last frame number
                lastFrameNumber = result.frameNumber

                // Turn on the torch once when the AE requires flash
                if (aeStateResultValue == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED && !previewEnabled)  {

                    // The flag is set first, so later FLASH_REQUIRED results skip this block.
                    previewEnabled = true

                    val preCaptureRequest = captureSession()
                    if (preCaptureRequest != null) {
                        val zslRequest = previewRequestBuilder()
                        if (zslRequest != null) {
                            // The CANCEL and then START triggers are set on the shared preview
                            // builder, so later captures built from it in this method also carry
                            // the last trigger value.
                            zslRequest.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL)
                            preCaptureRequest.capture(zslRequest.build(), readCallback, backgroundHandler())
                        }
                    }

                    val previewRequest = previewRequestBuilder()
                    previewRequest?.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
                    changeFlashMode(FlashMode.TORCH)
                    // Sleeps the thread delivering this callback for 300 ms after asking for the
                    // torch. No other callback on that handler runs in the meantime.
                    Thread.sleep(300)

                    val triggerRequest = captureSession()
                    if (triggerRequest != null) {
                        val precaptureRequest = previewRequestBuilder()
                        if (precaptureRequest != null) {
                            precaptureRequest.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                            triggerRequest.capture(precaptureRequest.build(), readCallback, backgroundHandler())
                        }
                    }
                    return
                }

                // Example: started at 0, a change from PRECAPTURE to CONVERGED at 1500 ms finishes
                // the loop. The same change at 800 ms is ignored here and handled by the checks
                // below.
                if (aeStateChanged && aeStateResultValue != CaptureResult.CONTROL_AE_STATE_SEARCHING && lastTimestamp - precaptureStartTime > 1000) {
                    finishPrecapture()
                    return
                }

                val elapsed = lastTimestamp - precaptureStartTime
                // Hard limit: once elapsed passes 4000 ms the still capture is sent, whatever the
                // AE state.
                if (elapsed > 4000) {
                    finishPrecapture()
                    return
                }

                if (aeStateResultValue != CaptureResult.CONTROL_AE_STATE_SEARCHING) {
                    // States other than CONVERGED, LOCKED or PRECAPTURE, such as INACTIVE or
                    // FLASH_REQUIRED after the torch is on, keep polling with another preview
                    // capture.
                    if (aeStateResultValue != CaptureResult.CONTROL_AE_STATE_CONVERGED && aeStateResultValue != CaptureResult.CONTROL_AE_STATE_LOCKED && aeStateResultValue != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        val previewRequest = captureSession() ?: return
                        val captureBuilder = previewRequestBuilder() ?: return
                        previewRequest.capture(captureBuilder.build(), readCallback, backgroundHandler())
                        return
                    }
                    // In AUTO mode, when AE settles without ever asking for flash, the torch is
                    // never lit and the still capture goes out at once.
                    if (flashMode == FlashMode.AUTO && !previewEnabled) {
                        finishPrecapture()
                        return
                    }
                    val previewRequest = captureSession() ?: return
                    val captureBuilder = previewRequestBuilder() ?: return
                    previewRequest.capture(captureBuilder.build(), readCallback, backgroundHandler())
                    return
                }

                // While AE is still SEARCHING within the time limit, another preview capture keeps
                // the loop alive.
                if (elapsed <= 4000) {
                    val previewRequest = captureSession() ?: return
                    val captureBuilder = previewRequestBuilder() ?: return
                    previewRequest.capture(captureBuilder.build(), readCallback, backgroundHandler())
                    return
                }
            }

            else -> return
        }
        // Reached only from state 1, when AE is CONVERGED or LOCKED or more than 4 s have passed.
        finishPrecapture()
    }

    /**
     * @return Whether the camera reports the legacy hardware level.
     */
    private fun isLegacyHardware(): Boolean {
        // A missing characteristics object or hardware level counts as not legacy.
        val characteristics = cameraCharacteristics() ?: return false
        val hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) ?: return false
        return hardwareLevel.toInt() == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
    }

    /**
     * Pass all parameters to each provider for processing and send the capture requests within the session.
     */
    private fun sendImageCaptureRequest(requestId: String, nativeHandle: Int? = null, exposureConfigs: List<ExposureConfig>? = null, exposureConfig: ExposureConfig? = null, count: Int? = null, captureProperties: CaptureProperties, listener: CaptureListener) {
        // The listener is assigned before the device check, so providers keep the new listener
        // even when no request is sent.
        providers.forEach { it.listener = listener }

        val device = cameraDevice() ?: return
        val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE) ?: return

        // applyCaptureSettings has already copied the preview's noise reduction and edge modes,
        // and the blocks below only raise FAST to HIGH_QUALITY.
        applyCaptureSettings(builder, captureProperties)

        builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE)

        // Raise fast noise reduction and edge modes to high quality
        builder.get(CaptureRequest.NOISE_REDUCTION_MODE)?.let {
            // Example: a preview NR of FAST becomes HIGH_QUALITY, OFF stays OFF, and no value at
            // all becomes HIGH_QUALITY.
            if (it == CaptureRequest.NOISE_REDUCTION_MODE_FAST) {
                builder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY)
            } else {
                builder.set(CaptureRequest.NOISE_REDUCTION_MODE, it)
            }
        } ?: builder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY)

        builder.get(CaptureRequest.EDGE_MODE)?.let {
            if (it == CaptureRequest.EDGE_MODE_FAST) {
                builder.set(CaptureRequest.EDGE_MODE, CaptureRequest.EDGE_MODE_HIGH_QUALITY)
            } else {
                builder.set(CaptureRequest.EDGE_MODE, it)
            }
        } ?: builder.set(CaptureRequest.EDGE_MODE, CaptureRequest.EDGE_MODE_HIGH_QUALITY)

        // captureMode was set by the public caller just before this call, so the lateinit read
        // succeeds on these paths.
        when (captureMode) {

            PhotoCapture.CaptureMode.SINGLE_CAPTURE -> {
                // One PendingCapture per configured format. Every provider registers against the
                // same builder and list, then one capture is sent.
                val metadata = ArrayList<CaptureTask.PendingCapture>()
                for (i in 0 until requestCount) {
                    metadata.add(CaptureTask.PendingCapture().withCharacteristics(cameraCharacteristics()!!))
                }
                providers
                        .forEach {
                            it.registerRequest(builder, metadata, requestId, nativeHandle)
                            it.listener.onStateChanged(requestId, CaptureState.CAPTURE_REQUESTED)
                        }
                captureSession()?.capture(builder.build(), sessionCallback, backgroundHandler())
            }

            // One request per provider
            PhotoCapture.CaptureMode.BURST -> {
                // The builder is shared between providers. Each provider's targets are removed
                // after its request is built, so other settings still carry over.
                providers
                        .forEach {
                            // Each provider gets its own single PendingCapture and its own capture
                            // call.
                            it.registerSingle(builder, CaptureTask.PendingCapture().withCharacteristics(cameraCharacteristics()!!), requestId, nativeHandle)
                            captureSession()?.capture(builder.build(), sessionCallback, backgroundHandler())
                            it.surfaces().forEach { surface -> builder.removeTarget(surface) }
                        }
            }

            // Each branch fills metadata and sends one captureBurst per provider with the request
            // list that the provider builds.
            PhotoCapture.CaptureMode.IMAGE_SEQUENCE -> {
                val metadata = ArrayList<CaptureTask.PendingCapture>()
                if (exposureConfigs != null) {
                    for (i in 0 until exposureConfigs.size) {
                        metadata.add(CaptureTask.PendingCapture().withCharacteristics(cameraCharacteristics()!!))
                    }
                    providers
                            .forEach {
                                val requests = it.buildExposureSequence(requestId, exposureConfigs, builder, metadata, nativeHandle)
                                captureSession()?.captureBurst(requests, sessionCallback, backgroundHandler())
                            }
                }
                if (count != null) {
                    // Example: a count of 3 adds three PendingCaptures, and each provider turns
                    // them into a burst of three requests.
                    for (i in 0 until count) {
                        metadata.add(CaptureTask.PendingCapture().withCharacteristics(cameraCharacteristics()!!))
                    }
                    providers
                            .forEach {
                                val requests = it.buildSequence(requestId, exposureConfig, count, builder, metadata, nativeHandle)
                                captureSession()?.captureBurst(requests, sessionCallback, backgroundHandler())
                            }
                }
            }
        }
    }

    /**
     * Apply the capture properties and the current preview settings to a still capture request.
     */
    private fun applyCaptureSettings(builder: CaptureRequest.Builder, latestFrameProperties: CaptureProperties) {
        // Face detection off, the still intent and the lens shading map are set first, so later
        // copying from the preview can override only the keys it touches.
        builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF)

        builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // CONTROL_ENABLE_ZSL exists only from API 26, so older devices skip it.
            builder.set(CaptureRequest.CONTROL_ENABLE_ZSL, latestFrameProperties.zslEnabled)
        }

        builder.set(CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE, CaptureRequest.STATISTICS_LENS_SHADING_MAP_MODE_ON)
        // JPEG_QUALITY takes a Byte, and toByte keeps the valid range of 1 to 100 unchanged.
        builder.set(CaptureRequest.JPEG_QUALITY, latestFrameProperties.jpegQuality.toByte())

        // Same HDR and flash branch as startPreview, so the still request matches what the live
        // preview uses.
        if (isRecording) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_USE_SCENE_MODE)
            builder.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_HDR)
            if (cameraInfo().isFlashSupported) {
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            }
        } else {
            builder.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_DISABLED)
            if (cameraInfo().isFlashSupported) {
                applyFlashSettings(builder)
            }
        }

        // Copy the current preview settings
        val previewBuilder = previewRequestBuilder() ?: return

        // Outside recording, the preview's AE mode and manual exposure values replace what
        // applyFlashSettings set, so the still matches the metered preview. During recording they
        // are skipped and AE_MODE_ON stays.
        if (!isRecording) {
            previewBuilder.get(CaptureRequest.CONTROL_AE_MODE)?.let { builder.set(CaptureRequest.CONTROL_AE_MODE, it) }
            previewBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION)?.let { builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, it) }
            previewBuilder.get(CaptureRequest.SENSOR_SENSITIVITY)?.let { builder.set(CaptureRequest.SENSOR_SENSITIVITY, it) }
            previewBuilder.get(CaptureRequest.SENSOR_EXPOSURE_TIME)?.let { builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, it) }
            previewBuilder.get(CaptureRequest.LENS_APERTURE)?.let { builder.set(CaptureRequest.LENS_APERTURE, it) }
            previewBuilder.get(CaptureRequest.SENSOR_FRAME_DURATION)?.let { builder.set(CaptureRequest.SENSOR_FRAME_DURATION, it) }
            previewBuilder.get(CaptureRequest.CONTROL_AE_REGIONS)?.let { builder.set(CaptureRequest.CONTROL_AE_REGIONS, it) }
            previewBuilder.get(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE)?.let { builder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, it) }
        }

        // From here on each key is copied only when the preview builder holds a value. Absent keys
        // keep the still template's default.
        previewBuilder.get(CaptureRequest.LENS_FOCAL_LENGTH)?.let { builder.set(CaptureRequest.LENS_FOCAL_LENGTH, it) }
        previewBuilder.get(CaptureRequest.LENS_FOCUS_DISTANCE)?.let { builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, it) }

        previewBuilder.get(CaptureRequest.CONTROL_AF_MODE)?.let { builder.set(CaptureRequest.CONTROL_AF_MODE, it) }
        previewBuilder.get(CaptureRequest.COLOR_CORRECTION_GAINS)?.let { builder.set(CaptureRequest.COLOR_CORRECTION_GAINS, it) }
        previewBuilder.get(CaptureRequest.COLOR_CORRECTION_TRANSFORM)?.let { builder.set(CaptureRequest.COLOR_CORRECTION_TRANSFORM, it) }
        previewBuilder.get(CaptureRequest.NOISE_REDUCTION_MODE)?.let { builder.set(CaptureRequest.NOISE_REDUCTION_MODE, it) }
        previewBuilder.get(CaptureRequest.EDGE_MODE)?.let { builder.set(CaptureRequest.EDGE_MODE, it) }
        previewBuilder.get(CaptureRequest.CONTROL_AWB_MODE)?.let { builder.set(CaptureRequest.CONTROL_AWB_MODE, it) }
        previewBuilder.get(CaptureRequest.CONTROL_AWB_LOCK)?.let { builder.set(CaptureRequest.CONTROL_AWB_LOCK, it) }
        previewBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE)?.let { builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, it) }
        previewBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE)?.let { builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, it) }

        // Zoom ratio is used from API 30 when the camera supports it. Otherwise the crop region
        // carries the zoom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && cameraInfo().isControlZoomRatioSupported) {
            previewBuilder.get(CaptureRequest.CONTROL_ZOOM_RATIO)?.let { builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, it) }
        } else {
            previewBuilder.get(CaptureRequest.SCALER_CROP_REGION)?.let { builder.set(CaptureRequest.SCALER_CROP_REGION, it) }
        }

        previewBuilder.get(CaptureRequest.CONTROL_EFFECT_MODE)?.let { builder.set(CaptureRequest.CONTROL_EFFECT_MODE, it) }
        previewBuilder.get(CaptureRequest.CONTROL_AE_LOCK)?.let { builder.set(CaptureRequest.CONTROL_AE_LOCK, it) }
        previewBuilder.get(CaptureRequest.CONTROL_AF_REGIONS)?.let { builder.set(CaptureRequest.CONTROL_AF_REGIONS, it) }
        previewBuilder.get(CaptureRequest.TONEMAP_MODE)?.let { builder.set(CaptureRequest.TONEMAP_MODE, it) }
        previewBuilder.get(CaptureRequest.TONEMAP_CURVE)?.let { builder.set(CaptureRequest.TONEMAP_CURVE, it) }

        // Requested processing modes, else OFF when the preview has them off and high quality otherwise
        builder.set(CaptureRequest.COLOR_CORRECTION_MODE, latestFrameProperties.colorCorrectionMode?.toInt() ?: (if (previewBuilder.get(CaptureRequest.COLOR_CORRECTION_MODE) == ColorCorrectionMode.OFF.value) ColorCorrectionMode.OFF else ColorCorrectionMode.QUALITY).value)

        // Same rule as colour correction: a requested value wins, otherwise OFF only when the
        // preview is OFF, and QUALITY when the preview has no value.
        builder.set(CaptureRequest.SHADING_MODE, latestFrameProperties.shadingMode?.toInt() ?: (if (previewBuilder.get(CaptureRequest.SHADING_MODE) == ShadingMode.OFF.value) ShadingMode.OFF else ShadingMode.QUALITY).value)
        // Example: with no requested mode, a preview aberration mode of FAST or no value gives
        // HIGH_QUALITY, and OFF stays OFF.
        builder.set(CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE, latestFrameProperties.aberrationMode?.toInt() ?: previewBuilder.get(CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE).let { if (it == CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE_OFF) CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE_OFF else CaptureRequest.COLOR_CORRECTION_ABERRATION_MODE_HIGH_QUALITY })
        builder.set(CaptureRequest.HOT_PIXEL_MODE, latestFrameProperties.hotPixelMode?.toInt() ?: (if (previewBuilder.get(CaptureRequest.HOT_PIXEL_MODE) == HotPixelMode.OFF.value) HotPixelMode.OFF else HotPixelMode.QUALITY).value)
    }

    /**
     * Stores the request parameters and starts the precapture sequence.
     */
    private fun runPreCapture(requestId: String, nativeHandle: Int?, captureProperties: CaptureProperties, listener: CaptureListener) {
        // The listener must be set here because the precapture callbacks report through the
        // providers' listeners.
        providers.forEach { it.listener = listener }

        // These fields carry the request into finishPrecapture and the still callback, which run
        // later on camera callbacks.
        requestTag = requestId
        requestNativeHandle = nativeHandle
        callbackRequest = captureProperties
        // With flash ON the torch is lit straight away in startFlashPrecapture. With AUTO,
        // previewEnabled stays false until AE reports FLASH_REQUIRED.
        if (settings().flashMode == FlashMode.ON) {
            previewEnabled = true
        }
        // The clock, last AE state and frame number are reset, so the time limits and change
        // detection count from this request only.
        precaptureStartTime = System.currentTimeMillis()
        lastAeState = -1
        lastFrameNumber = -1
        listener.onStateChanged(requestId, CaptureState.PRECAPTURE_STARTED)
        // The flash path is chosen by the request's useFlash flag, not by the flash mode that led
        // here.
        if (captureProperties.useFlash) {
            startFlashPrecapture()
            return
        }
        startPrecapture()
    }

    /**
     * Triggers the AE precapture with a still capture request.
     */
    private fun startPrecapture() {
        // Without a device nothing is sent and aeState keeps its old value, so the capture never
        // finishes.
        val device = cameraDevice() ?: return
        val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
        builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE)
        applyCaptureSettings(builder, callbackRequest)
        // Both triggers start IDLE, and only the preview surface is a target, so these frames feed
        // AE without writing to the provider readers.
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
        builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE)
        previewSurface()?.let { builder.addTarget(it) }
        // aeState is set before any request is sent, so the first result is already handled as a
        // non-flash precapture.
        aeState = 1
        // The builder is reused: a single IDLE frame, then a repeating IDLE request that replaces
        // the preview, then one frame with the START trigger. All of them report to readCallback.
        captureSession()?.capture(builder.build(), readCallback, backgroundHandler())
        captureSession()?.setRepeatingRequest(builder.build(), readCallback, backgroundHandler())
        builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
        captureSession()?.capture(builder.build(), readCallback, backgroundHandler())
    }

    /**
     * Starts the precapture sequence with flash, turning on the torch first when the flash is forced on.
     */
    private fun startFlashPrecapture() {
        // Snapshot taken before the torch changes anything, so resetFlash can restore the user's
        // mode afterwards.
        flashMode = settings().flashMode
        aeState = 3
        // Only when the flash is ON is the torch lit before metering; the 300 ms sleep blocks the
        // calling thread.
        if (previewEnabled) {
            previewRequestBuilder()?.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON)
            changeFlashMode(FlashMode.TORCH)
            Thread.sleep(300)
        }
        val session = captureSession()
        if (session != null) {
            // `!!` throws NullPointerException if a session exists but the preview builder is
            // missing.
            val builder = previewRequestBuilder()!!
            session.capture(builder.build(), readCallback, backgroundHandler())
        }
        // For AUTO, the preview is refreshed with an IDLE trigger, then a single START capture is
        // sent. START stays set on the shared preview builder afterwards.
        if (flashMode == FlashMode.AUTO) {
            val builder = previewRequestBuilder()
            if (builder != null) {
                builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE)
                updatePreview()
                builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                captureSession()?.capture(builder.build(), readCallback, backgroundHandler())
            }
        }
    }

    /**
     * Ends the precapture sequence and sends the still capture request.
     */
    private fun finishPrecapture() {
        // State 2 makes processPrecapture ignore further results, including those from the
        // repeating request set by startPrecapture.
        aeState = 2
        providers.forEach { it.listener.onStateChanged(requestTag, CaptureState.PRECAPTURE_FINISHED) }

        // With no device, listeners still get PRECAPTURE_FINISHED, but no still capture is sent.
        val builder = cameraDevice()?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)

        // A callback for this capture only, so restoring the preview happens after this still
        // capture and not after captures from other paths.
        val stillCallback = object : CameraCaptureSession.CaptureCallback() {

            override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                val requestId = request.tag as? String
                if (requestId != null) {
                    providers.forEach {
                        it.onCaptureResult(requestId, result)
                        it.listener.onStateChanged(requestId, CaptureState.CAPTURE_RECEIVED)
                    }
                    // Flash captures go through resetFlash to turn the torch off and restore the
                    // mode. Others only restore auto control.
                    if (callbackRequest.useFlash) {
                        resetFlash()
                        return
                    }
                    resetPreview()
                }
            }

            // On failure the listeners are told, but the preview is not restored and aeState stays
            // 2.
            override fun onCaptureFailed(session: CameraCaptureSession, request: CaptureRequest, failure: CaptureFailure) {
                val requestId = request.tag as? String ?: "failedGettingRequestId"

                providers.forEach {
                    it.listener.onCaptureFailed(requestId, failure.reason, failure.wasImageCaptured(), failure.sequenceId)
                }
            }
        }

        // Same registration as the single-capture path in sendImageCaptureRequest, but it uses the
        // stored tag, handle and properties.
        if (builder != null) {
            applyCaptureSettings(builder, callbackRequest)
            val metadata = ArrayList<CaptureTask.PendingCapture>()
            for (i in 0 until requestCount) {
                metadata.add(CaptureTask.PendingCapture().withCharacteristics(cameraCharacteristics()!!))
            }
            providers.forEach {
                it.registerRequest(builder, metadata, requestTag, requestNativeHandle)
                it.listener.onStateChanged(requestTag, CaptureState.CAPTURE_REQUESTED)
            }
            captureSession()?.capture(builder.build(), stillCallback, backgroundHandler())
        }
    }

    /**
     * Returns the preview to automatic control after a capture without flash.
     */
    private fun resetPreview() {
        // Returns the preview builder to auto control and ends the precapture state before the
        // preview is refreshed.
        previewRequestBuilder()?.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
        aeState = 0
        updatePreview()
    }

    /**
     * Turns the flash off and restores the flash mode after a capture with flash.
     */
    private fun resetFlash() {
        val builder = previewRequestBuilder()
        if (builder != null) {
            builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
            // Only AUTO sent a START trigger in startFlashPrecapture, so only AUTO cancels it on
            // the shared builder.
            if (flashMode == FlashMode.AUTO) {
                builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL)
            }
        }
        // Torch off, then the saved mode is written back to the settings, followed by a 300 ms
        // pause on this thread before the preview is refreshed.
        changeFlashMode(FlashMode.OFF)
        settings().flashMode = flashMode
        Thread.sleep(300)
        aeState = 0
        updatePreview()
        // Cleared last, so the next flash precapture starts without the torch unless the flash is
        // ON.
        previewEnabled = false
    }

    private inner class PreviewSessionCallback : SessionStateCallback() {

        /**
         * The preview surface is added to the builder once the session exists. openSession makes a
         * new builder for each session, so the target is added only once per builder.
         */
        override fun onConfigured(session: CameraCaptureSession) {
            val surface = previewSurface()
            if (surface != null) {
                previewRequestBuilder()?.addTarget(surface)
            }
            super.onConfigured(session)
        }
    }

    private companion object {
        /**
         * Source table from which decodeString copies its characters.
         */
        private val encodedChars = charArrayOf('\u0018')

        /**
         * Copies `length` chars from encodedChars at `offset`, then applies in order an optional
         * pass driven by `flags`, a left rotation, an optional reversal and a subtraction of
         * `shift`. The shared StringDecoder.index is used under StringDecoder.lock so concurrent
         * callers do not interleave on it.
         */
        private fun decodeString(flags: ByteArray?, params: IntArray, reverse: Boolean): String {
            synchronized(StringDecoder.lock) {
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var chars = CharArray(length)
                System.arraycopy(encodedChars, offset, chars, 0, length)
                if (flags != null) {
                    val decoded = CharArray(length)
                    StringDecoder.index = 0
                    var previous = '\u0000'
                    while (StringDecoder.index < length) {
                        if (flags[StringDecoder.index].toInt() == 1) {
                            // Each output char is twice the input char, plus 1 when its flag is 1,
                            // minus the previous output char, starting from zero.
                            decoded[StringDecoder.index] = ((chars[StringDecoder.index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            decoded[StringDecoder.index] = ((chars[StringDecoder.index].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[StringDecoder.index]
                        StringDecoder.index++
                    }
                    chars = decoded
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // Moves the first `rotation` chars to the end. For example, "abcd" with a
                    // rotation of 1 becomes "bcda".
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    StringDecoder.index = 0
                    while (StringDecoder.index < length) {
                        reversed[StringDecoder.index] = chars[length - StringDecoder.index - 1]
                        StringDecoder.index++
                    }
                    chars = reversed
                }
                if (shift > 0) {
                    StringDecoder.index = 0
                    while (StringDecoder.index < length) {
                        // Subtracts params[2], the same value as `shift`, from every character
                        // code.
                        chars[StringDecoder.index] = (chars[StringDecoder.index].code - params[2]).toChar()
                        StringDecoder.index++
                    }
                }
                return String(chars)
            }
        }
    }
}
