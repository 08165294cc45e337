package o

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import camera.FrameReceiver
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.ImageCapture

typealias ViewModelLocator = ViewModelProvider

/**
 * The camera screen's preview pipeline: the texture that the camera fills (its surface goes to
 * [CameraManager] with the capture outputs of [ImageCapture]) and the renderers that draw it.
 */
class PreviewViewModel(app: Application) : AndroidViewModel(app), FrameReceiver.SizeListener {
    private val pipeline = FrameReceiver(
        emptyList(),
        CameraManager.getCameraInfo().native4x3Resolutions,
        ImageCapture.AspectRatio.AR_4_3.ratio(),
        this
    ) { surface, size -> CameraManager.attachSurface(surface, size, ImageCapture.currentOptions()) }

    private var frameListener: FrameListener? = null

    fun attachRenderer(renderer: BaseRenderer) {
        pipeline.addConsumer(renderer)
    }

    fun addFrameListener(listener: FrameListener) {
        frameListener = listener
    }

    fun removeFrameListener() {
        frameListener = null
    }

    override fun onCleared() {
        CameraManager.detachSurface()
        pipeline.release()
    }
}
