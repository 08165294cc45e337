package camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureResult
import android.media.Image
import app.CaptureState
import capture.CaptureListener
import com.calmezo.firstlight.camera.CameraManager
import o.`AdManagerAdRequest$Builder`
import o.CaptureRequest
import shared.CapturedFrames

/** The parameters of a capture job (its request, its name and whether its images come as bitmaps). */
typealias CaptureJob = CaptureRequest

/** Whether the job's images are handed on decoded, as bitmaps, rather than as the camera's images. */
fun CaptureJob.convertsToBitmap(): Boolean = returnBitmap

/**
 * A burst: [BURST] pictures in a row at the job's exposure, with the output of the job's format; the
 * burst's listener (CaptureSessionHandler) hands each image to the [Callback] with its number, and all
 * of them once the last one is in.
 */
class CameraCapture {
    fun captureBurst(job: CaptureJob, callback: Callback) {
        val listener = CaptureSessionHandler(callback, job, this, ArrayList(), ArrayList(), BURST)
        CameraManager.captureBurst(job.id.toString(), requireNotNull(job.exposureConfig), BURST, job.captureFormat, job.captureProperties, listener)
    }

    /** What a burst gives: each image, then all of them; a failure with its code (-1 a bad tag, -2 the camera's, -3 a bitmap). */
    interface Callback {
        fun onError(job: CaptureJob?, code: Int, message: String?)

        fun onImageReady(job: CaptureJob, index: Int, image: Any, characteristics: CameraCharacteristics, result: CaptureResult)

        fun onAllImagesReady(jobs: List<CaptureJob>, images: List<Any>, characteristics: CameraCharacteristics, results: List<CaptureResult>)

        object Defaults {
            /** An image that can't be decoded fails the burst. */
            @JvmStatic
            fun onBitmapFailed(callback: Callback, job: CaptureJob?, message: String?) = callback.onError(job, BITMAP_FAILED, message)
        }
    }

    companion object {
        /** The pictures of a burst. */
        const val BURST = 7

        const val BITMAP_FAILED = -3

        /** A compressed image of the camera, decoded. */
        @JvmStatic
        fun toBitmap(job: CaptureJob, image: Image): Bitmap {
            val buffer = image.planes[0].buffer
            val bytes = ByteArray(buffer.remaining())
            buffer.get(bytes)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IllegalArgumentException("Image ${job.fileName} can't be decoded")
        }
    }
}

/**
 * How a capture goes, under the names that the burst's listener gives it: PhotoCaptureController's
 * CaptureListener, whose steps and frames it takes as [onCaptureStateChanged] and [onImageCaptured].
 */
interface CaptureSessionListener : CaptureListener {
    fun onCaptureStateChanged(requestId: String, state: o.LoadAdError)

    fun onImageCaptured(images: List<`AdManagerAdRequest$Builder`.containsTypeVariable>, characteristics: CameraCharacteristics)

    override fun onStateChanged(requestId: String, state: CaptureState) = onCaptureStateChanged(requestId, state)

    override fun onFrames(frames: List<CapturedFrames.ImageResult>, characteristics: CameraCharacteristics) = onImageCaptured(frames, characteristics)
}

/** Kotlin's text splitting (o.zzaxx), under the name that the burst's listener calls. */
object TextSplitter {
    fun split(text: CharSequence, delimiters: Array<String>, ignoreCase: Boolean, limit: Int): List<String> =
        o.zzaxx.containsTypeVariable(text, delimiters, ignoreCase, limit)
}
