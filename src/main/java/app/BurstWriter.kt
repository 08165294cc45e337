package app

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureResult
import android.media.Image
import camera.CameraCapture
import camera.CaptureJob
import com.calmezo.firstlight.features.ImageCapture
import shared.CapturedFrames

/**
 * Stores the pictures of the burst [burst] as they come, each as the picture <name>_<nn> (its number in
 * the burst), and tells [listener] of them all once the last one is in, or of those stored when the
 * burst fails.
 */
class BurstWriter(private val burst: CaptureJob, private val listener: (ImageCapture.CaptureEvent) -> Unit) : CameraCapture.Callback {
    private val stored = ArrayList<Picture>()
    private var error: String? = null

    override fun onImageReady(job: CaptureJob, index: Int, image: Any, characteristics: CameraCharacteristics, result: CaptureResult) {
        val name = "%s_%02d".format(burst.fileName, index + 1)
        val event = PictureStore.store(name, listOf(CapturedFrames.ImageResult(image as Image, result)), characteristics, burst.location)
        stored += event.pictures
        if (error == null) error = event.error
    }

    override fun onAllImagesReady(jobs: List<CaptureJob>, images: List<Any>, characteristics: CameraCharacteristics, results: List<CaptureResult>) {
        listener(ImageCapture.CaptureEvent(burst.fileName, stored.toList(), error))
    }

    override fun onError(job: CaptureJob?, code: Int, message: String?) {
        listener(ImageCapture.CaptureEvent(burst.fileName, stored.toList(), message ?: "The burst failed ($code)"))
    }
}
