/*
 * Passes the outcome of one named capture to the configuration's listener: the result of
 * PictureStore.store when frames arrive, or an event with no frames and a message on failure.
 * State changes are ignored.
 */
package app

import android.hardware.camera2.CameraCharacteristics
import capture.CaptureListener
import com.calmezo.firstlight.features.ImageCapture
import shared.CapturedFrames

/** Takes the frames of the picture [name] that CameraManager.takePicture asked for and stores them as [configuration] says. */
class PictureWriter(private val name: String, private val configuration: CaptureConfiguration) : CaptureListener {
    override fun onFrames(frames: List<CapturedFrames.ImageResult>, characteristics: CameraCharacteristics) {
        // The location is read when the frames arrive, not when this writer is built.
        configuration.listener(PictureStore.store(name, frames, characteristics, configuration.location(), configuration.look))
    }

    override fun onStateChanged(requestId: String, state: CaptureState) = Unit

    override fun onCaptureFailed(requestId: String, reason: Int, wasImageCaptured: Boolean, sequenceId: Int) {
        configuration.listener(ImageCapture.CaptureEvent(name, emptyList(), "The camera failed the capture of $name (reason $reason)"))
    }
}
