package shared

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.AsyncTask
import android.os.Handler
import android.util.Size
import android.view.Surface
import com.calmezo.camera.CalmezoCameraException
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.camera.utils.ExposureConfig
import capture.CaptureListener
import com.calmezo.firstlight.MainActivity.ImageFormatConfig
import shared.CaptureTask.ImageListener
import shared.CaptureTask.PendingCapture
import shared.CapturedFrames.ImageResult
import shared.ReaderCallbacks.FrameListener
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps one ImageReader per configured output format, each with its own tag-keyed map of pending
 * captures. Readers and maps are added in the order of cameraOutputFormatList.
 */
class ImageReaderManager(cameraInfo: CameraInfo, val cameraOutputFormatList: List<ImageFormatConfig>, private val maxImageBuffer: Int,
                         private val cameraHandler: Handler)
: ImageListener {

    private var imageCount = 0
    internal val imageResults = ArrayList<ImageResult>()
    internal val captureMaps = ArrayList<TreeMap<String, PendingCapture>>()
    internal var isProcessing = false
    lateinit var listener: CaptureListener
    internal var completedCount = 0
    internal var failureReported = false
    private val readers = ArrayList<ReaderHolder<ImageReader>>()
    private val requestCounter = AtomicInteger()
    private val formats = ArrayList<Int>()
    private val expectedImages = ConcurrentHashMap<String, Int>()

    init {
        for (outputFormat: ImageFormatConfig in cameraOutputFormatList) {
            formats.add(outputFormat.format)

            if (outputFormat.size == null) {
                val configs = cameraInfo.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                configs?.apply {
                    // Use the biggest available output size
                    val choices: List<Size> = listOf(*this.getOutputSizes(outputFormat.format))
                    // A null size is filled with the largest output size by area. For example,
                    // 4000x3000 (12,000,000 px) beats 3840x2160 (8,294,400 px). If the stream
                    // configuration map is null, size stays null and the !! below throws.
                    outputFormat.size = Collections.max(choices, SizeComparator())
                }
            }

            // maxImageBuffer is the reader's maxImages. The sequence builders reject more captures
            // than this.
            val readerHolder = ReaderHolder(ImageReader.newInstance(outputFormat.size!!.width, outputFormat.size!!.height,
                    outputFormat.format,
                    maxImageBuffer))
            val captureMap = TreeMap<String, PendingCapture>()
            val listener = FrameListener(this, captureMap, readerHolder)
            readerHolder.reader?.apply {
                this.setOnImageAvailableListener(listener, cameraHandler)
                readers.add(readerHolder)
                captureMaps.add(captureMap)
            }
        }
    }

    fun surfaces(): ArrayList<Surface> {
        val surfaces = ArrayList<Surface>()
        for (reader in readers) {
            reader.reader?.apply {
                surfaces.add(this.surface)
            }
        }

        return surfaces
    }

    fun registerRequest(builder: CaptureRequest.Builder, captures: List<PendingCapture>, tag: String?,
                        requestFormat: Int?) {
        // 1. When calling single capture, request format should be defined to allow multiples output but with the same ImageFormat
        // 2. In any other case use all defined surfaces
        requestFormat?.apply {
            // Several readers may share a format; every one of them becomes a target.
            for ((i, format) in formats.withIndex()) {
                if (requestFormat == format) {
                    // Add this reader surface as a target
                    readers[i].reader?.apply {
                        builder.addTarget(this.surface)
                    }
                }
            }
        } ?: run {
            // case 2,  add all
            for (reader in readers) {
                reader.reader?.apply {
                    builder.addTarget(this.surface)
                }
            }
        }

        // Def tag
        // example: 1
        val requestTag = tag ?: requestCounter.getAndIncrement().toString()

        // This tag is the key onCaptureResult uses to find the pending captures again.
        builder.setTag(requestTag)
        expectedImages[requestTag] = requestFormat?.let { f -> formats.count { it == f } } ?: formats.size

        requestFormat?.apply {
            // 1, same reader with listener as target
            for ((j, format) in formats.withIndex()) {
                if (requestFormat == format) {
                    // captures is indexed by reader position, so it needs an entry per configured
                    // format, in list order, even though only matching positions are read.
                    captureMaps[j][requestTag] = captures[j]
                }
            }
        } ?: run {
            // 2, all readers with listener as target
            for (i in captureMaps.indices) {
                // captures must have at least as many entries as there are readers, or this throws
                // IndexOutOfBoundsException.
                captureMaps[i][requestTag] = captures[i]
            }
        }
    }

    fun registerSingle(builder: CaptureRequest.Builder, capture: PendingCapture, tag: String?,
                       requestFormat: Int?) {
        requestFormat?.apply {
            if (!formats.contains(requestFormat)) {
                throw CalmezoCameraException("Burst mode requestFormat not configured on image format list")
            }
        } ?: run {
            if (!formats.contains(ImageFormat.JPEG)) {
                throw CalmezoCameraException("Burst mode ImageFormat.JPEG not configured on image format list")
            }
        }

        // Its a burst mode (JPEG) Seq
        // Add the surfaces of the requested format (JPEG by default) as targets.
        for (reader in readers) {
            reader.reader?.apply {
                // Elvis binds tighter than ==, so this compares against requestFormat, or JPEG
                // when it is null.
                if (this.imageFormat == requestFormat ?: ImageFormat.JPEG) {
                    builder.addTarget(this.surface)
                }
            }
        }

        // Def tag
        val requestTag = tag ?: requestCounter.getAndIncrement().toString()

        builder.setTag(requestTag)

        // Add the request to the frame listener of that format
        val requestIndex = formats.indexOf(requestFormat ?: ImageFormat.JPEG)
        // indexOf picks the first reader of the format, so only that reader's map gets the capture
        // even when several surfaces were targeted.
        captureMaps[requestIndex][requestTag] = capture
        expectedImages[requestTag] = 1
    }

    fun buildExposureSequence(nameTag: String, configs: List<ExposureConfig>, builder: CaptureRequest.Builder,
                              pendingCaptures: List<PendingCapture>, requestFormat: Int?): List<CaptureRequest> {

        requestFormat?.apply {
            if (!formats.contains(requestFormat)) {
                throw CalmezoCameraException("Image sequence, requestFormat not configured on image format list")
            }
        } ?: run {
            if (!formats.contains(ImageFormat.YUV_420_888)) {
                throw CalmezoCameraException("Image sequence, ImageFormat.YUV_420_888 not configured on image format list")
            }
        }

        // Warn, required a sequence of images bigger than max supported
        if (configs.size > maxImageBuffer) {
            throw CalmezoCameraException("Image sequence, required a sequence of images bigger than max supported, update session and maxImageBuffer value")
        }

        // For each determine if output format / request format ($requestFormat)
        // match add as target -> surface -> ImageReader -> Exposure configs
        for (reader in readers) {
            reader.reader?.apply {
                if (this.imageFormat == requestFormat ?: ImageFormat.YUV_420_888) {
                    builder.addTarget(this.surface)
                }
            }
        }

        //builds a sequence of captures
        val captures = ArrayList<CaptureRequest>()
        // The builder is reused. Each pass overwrites the exposure fields and the tag, and build()
        // captures those values. Targets added above apply to every request.
        for ((index, exposureConfig) in configs.withIndex()) {
            builder.apply {
                set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF)
                set(CaptureRequest.SENSOR_SENSITIVITY, exposureConfig.iso)
                set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureConfig.shutterSpeed)
                set(CaptureRequest.LENS_APERTURE, exposureConfig.aperture)

                // Def the tag of the capture
                try {
                    // Erroneous nameTags will break it
                    setTag("SEQ_${String.format("%02d", nameTag.toInt())}_${String.format("%02d", index)}")
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    setTag("SEQ_${nameTag}_${String.format("%02d", index)}")
                }
            }

            val request = builder.build()

            // Add the listener for each one
            val captureMapIndex = formats.indexOf(requestFormat ?: ImageFormat.YUV_420_888)
            // Reusing a tag overwrites the earlier pending capture. pendingCaptures needs at least
            // configs.size entries.
            captureMaps[captureMapIndex][request.tag as String] = pendingCaptures[index]
            expectedImages[request.tag as String] = 1

            captures.add(request)
        }

        return captures
    }

    /**
     * Builds a sequence of [count] captures sharing the same optional exposure config.
     */
    fun buildSequence(nameTag: String, exposureConfig: ExposureConfig?, count: Int, builder: CaptureRequest.Builder,
                      captures: List<PendingCapture>, requestFormat: Int?): List<CaptureRequest> {
        requestFormat?.apply {
            if (!formats.contains(requestFormat)) {
                throw CalmezoCameraException("Image sequence, requestFormat not configured on image format list")
            }
        } ?: run {
            if (!formats.contains(ImageFormat.YUV_420_888)) {
                throw CalmezoCameraException("Image sequence, ImageFormat.YUV_420_888 not configured on image format list")
            }
        }

        // Warn, required a sequence of images bigger than max supported
        if (count > maxImageBuffer) {
            throw CalmezoCameraException("Image sequence, required a sequence of images bigger than max supported, update session and maxImageBuffer value")
        }

        // for each determine if output format / request format ($requestFormat)
        // match add as target -> surface -> ImageReader -> Exposure configs
        for (reader in readers) {
            reader.reader?.apply {
                if (this.imageFormat == requestFormat ?: ImageFormat.YUV_420_888) {
                    builder.addTarget(this.surface)
                }
            }
        }

        // Builds a sequence of captures
        val requests = ArrayList<CaptureRequest>()
        for (i in 0 until count) {
            // Add exposure config if its available
            exposureConfig?.apply {
                // When exposureConfig is null, the builder keeps whatever exposure settings it
                // already holds.
                builder.apply {
                    set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF)
                    set(CaptureRequest.SENSOR_SENSITIVITY, exposureConfig.iso)
                    set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureConfig.shutterSpeed)
                    set(CaptureRequest.LENS_APERTURE, exposureConfig.aperture)
                }
            }

            // Def the tag of the capture
            try {
                // Erroneous nameTags will break it
                builder.setTag("SEQ_${String.format("%02d", nameTag.toInt())}_${String.format("%02d", i)}")
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                builder.setTag("SEQ_${nameTag}_${String.format("%02d", i)}")
            }

            val request = builder.build()

            // Add the listener for each one
            val captureMapIndex = formats.indexOf(requestFormat ?: ImageFormat.YUV_420_888)
            captureMaps[captureMapIndex][request.tag as String] = captures[i]
            expectedImages[request.tag as String] = 1

            requests.add(request)
        }

        return requests
    }

    fun onCaptureResult(tag: String, result: TotalCaptureResult) {
        // A tag registered without a format sits in every map, so each matching map is handled.
        val matchingMaps = captureMaps.filter { tag in it }
        val captures = matchingMaps.map { sub: TreeMap<String, PendingCapture> -> sub[tag] }

        for ((index, capture) in captures.withIndex()) {
            capture?.apply {
                capture.onResult(result)

                // Remove the completed capture when it has a follow-up task and run that task
                matchingMaps[index][tag]?.apply {
                    val next = this.next()
                    next?.apply {
                        matchingMaps[index].remove(tag)

                        AsyncTask.THREAD_POOL_EXECUTOR.execute(next)
                    }
                }
            }

        }
    }

    override fun onImage(image: Image, characteristics: CameraCharacteristics, captureResult: CaptureResult) {
        // Guards imageCount, imageResults and isProcessing across onImage calls.
        synchronized(this) {
            imageCount++
            imageResults.add(ImageResult(image, captureResult))
            val resultTag = captureResult.request.tag as? String
            val expected = resultTag?.let { expectedImages[it] } ?: cameraOutputFormatList.size

            // Once every image expected for this capture has been returned to this listener
            if (imageCount == expected) {
                resultTag?.let { expectedImages.remove(it) }
                // A set completed while isProcessing is true is discarded. The flag is then
                // cleared, so the next set is delivered.
                if (!isProcessing) {
                    // Push this set of frames returned by the ImageReaders
                    listener.onFrames(imageResults, characteristics)
                }

                // On next onImage callback(s) they're counted from 0
                imageCount = 0

                // Reset this frames list
                imageResults.clear()

                isProcessing = false
            }
        }
    }

    class SizeComparator : Comparator<Size> {
        override fun compare(lhs: Size, rhs: Size): Int {
            // Areas are multiplied as Long to avoid Int overflow. signum keeps the Long difference
            // in the -1..1 range that compare returns.
            return java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
        }
    }
}
