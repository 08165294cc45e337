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

        /** What waits for the result: an image that the camera gave before it. */
        var onResultListener: (() -> Unit)? = null

        fun onResult(result: CaptureResult) {
            this.result = result
            onResultListener?.invoke()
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
     * timestamp, and hands both to the output's manager; the capture is no longer pending. The camera
     * may give an image before its result: it waits for the next result while a capture's result is
     * still to come.
     */
    class FrameListener(
        private val manager: CaptureTask.ImageListener,
        private val captures: MutableMap<String, CaptureTask.PendingCapture>,
        private val holder: ReaderHolder<android.media.ImageReader>
    ) : android.media.ImageReader.OnImageAvailableListener {
        private val waiting = ArrayList<Image>()

        override fun onImageAvailable(reader: android.media.ImageReader) {
            waiting += holder.reader?.acquireNextImage() ?: return
            match()
        }

        private fun match() {
            for (image in waiting.toList()) {
                val pending = captures.entries.firstOrNull { it.value.result?.get(CaptureResult.SENSOR_TIMESTAMP) == image.timestamp } ?: continue
                waiting -= image
                captures.remove(pending.key)
                val characteristics = pending.value.characteristics
                if (characteristics == null) image.close() else manager.onImage(image, characteristics, pending.value.result!!)
            }
            val awaited = captures.values.filter { it.result == null }
            if (awaited.isEmpty()) {
                waiting.forEach { it.close() }
                waiting.clear()
            }
            awaited.forEach { it.onResultListener = ::match }
        }
    }
}
