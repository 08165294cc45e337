package o

import android.app.Application
import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface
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

    /** The reader of the preview's frames for the analysis, while a screen asks for it. */
    private var recorder: HistogramRecorder? = null

    /** The spot meter's reader of the preview's frames, beside [recorder]. */
    private var lightMeter: LightMeter? = null

    /** The texture under the recorder's viewer surface, let go with [recorder]. */
    private var viewerTexture: SurfaceTexture? = null

    fun attachRenderer(renderer: BaseRenderer) {
        pipeline.addConsumer(renderer)
    }

    /** The preview's frames go to the analyzer (`ImageAnalyzer`), read back at [ANALYSIS_SIZE], and to the light meter, while [listener] lives. */
    fun addFrameListener(listener: FrameListener) {
        frameListener = listener
        if (recorder == null) {
            // No view shows the read-back: its viewer's surface, which the recorder lets go at its
            // end, is one of its own, on a texture that no GL context takes.
            val texture = SurfaceTexture(false).also { viewerTexture = it }
            val recorder = HistogramRecorder(getApplication(), listener, Surface(texture), ANALYSIS_SIZE)
            this.recorder = recorder
            pipeline.addConsumer(recorder)
            lightMeter = LightMeter(getApplication(), listener).also { pipeline.addConsumer(it) }
        }
    }

    fun removeFrameListener() {
        frameListener = null
        recorder?.let {
            pipeline.removeConsumer(it)
            it.release()
        }
        recorder = null
        viewerTexture?.release()
        viewerTexture = null
        lightMeter?.let {
            pipeline.removeConsumer(it)
            it.onStop()
        }
        lightMeter = null
    }

    override fun onCleared() {
        removeFrameListener()
        CameraManager.detachSurface()
        pipeline.release()
    }

    private companion object {
        /** A small copy of the preview (4:3) is enough for the histograms. */
        val ANALYSIS_SIZE = Size(320, 240)
    }
}
