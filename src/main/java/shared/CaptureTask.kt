package shared

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureResult
import android.media.Image

object CaptureTask {
    /** Takes each image of a capture with the characteristics and the result it was taken with. */
    interface ImageListener {
        fun onImage(image: Image, characteristics: CameraCharacteristics, captureResult: CaptureResult)
    }

    /** A capture requested from one output: its camera's characteristics, then its result once the camera sends it. */
    class PendingCapture {
        var characteristics: CameraCharacteristics? = null
            private set
        var result: CaptureResult? = null
            private set

        fun withCharacteristics(characteristics: CameraCharacteristics): PendingCapture {
            this.characteristics = characteristics
            return this
        }

        fun onResult(result: CaptureResult) {
            this.result = result
        }

        /** What follows the capture once its result is in; none for a single capture. */
        fun next(): Runnable? = null
    }
}

object CapturedFrames {
    class ImageResult(val image: Image, val result: CaptureResult)
}

/** Takes the images of one capture from every output, with the characteristics of their camera. */
interface FrameCallback {
    fun onFrames(frames: List<CapturedFrames.ImageResult>, characteristics: CameraCharacteristics)
}

class ReaderHolder<T>(val reader: T?)

object ReaderCallbacks {
    /**
     * Matches each image of an output with the pending capture whose result has the image's
     * timestamp, and hands both to the output's manager; the capture is no longer pending.
     */
    class FrameListener(
        private val manager: CaptureTask.ImageListener,
        private val captures: MutableMap<String, CaptureTask.PendingCapture>,
        private val holder: ReaderHolder<android.media.ImageReader>
    ) : android.media.ImageReader.OnImageAvailableListener {
        override fun onImageAvailable(reader: android.media.ImageReader) {
            val image = holder.reader?.acquireNextImage() ?: return
            val pending = captures.entries.firstOrNull { it.value.result?.get(CaptureResult.SENSOR_TIMESTAMP) == image.timestamp }
            pending?.let { captures.remove(it.key) }
            val characteristics = pending?.value?.characteristics
            val result = pending?.value?.result
            if (characteristics == null || result == null) {
                image.close()
                return
            }
            manager.onImage(image, characteristics, result)
        }
    }
}
