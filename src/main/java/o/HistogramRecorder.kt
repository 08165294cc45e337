/*
 * Runs a camera capture session that rebuilds a HistogramRenderer on each prepare, draws every
 * frame through it and hands the read-back pixel bytes to ImageAnalyzer at throttled rates, while
 * forwarding effect names observed from ImageEffects to the current renderer.
 */
package o

import android.content.Context
import android.util.Size
import android.view.Surface
import com.calmezo.utils.analytics.ImageAnalyzer
import com.calmezo.firstlight.features.ImageEffects

/**
 * "Histogram" session that draws each frame through a [HistogramRenderer] and hands
 * the rendered pixels to [ImageAnalyzer] at a throttled rate.
 */
class HistogramRecorder(
    private val context: Context,
    lifecycleOwner: RecordingLifecycle,
    private val viewerSurface: Surface,
    previewSize: Size
) : CameraCaptureSession("Histogram", previewSize) {

    /**
     * Null until prepare runs, so frames and effect changes are ignored before then.
     */
    private var gesture: HistogramRenderer? = null

    init {
        start()
        ImageEffects.effectName.observe(lifecycleOwner) { effect ->
            gesture?.setEffect(effect)
        }
    }

    /* ---------- CameraCaptureSession overrides ---------- */

    override fun read() {
        setGestureListener(true)
    }

    override fun prepare() {
        // Frees any earlier renderer before replacing it.
        gesture?.release()

        gesture = HistogramRenderer(context, frameSize()).also {
            it.input.textureId = textureId()
        }
    }

    override fun drawFrame(matrix: FloatArray) {
        val g = gesture ?: return
        g.draw(matrix)
        val buffer = g.readPixels() ?: return
        val bytes = buffer.array() ?: return

        // --- throttle analysis calls ---------------------------
        val now = System.currentTimeMillis()
       // Because lastA starts at 0, the first frame always analyzes; a frame 60 ms after that one
       // is skipped.
       if (now - lastA >= 100.0f) {
           lastA = now
           ImageAnalyzer.analyze(bytes)
       }

       if (now - lastB >= 50.0f) {
           lastB = now
           ImageAnalyzer.update()
       }
    }

    override fun release() {
        super.shutdown()

        gesture?.release()

        viewerSurface.release()
    }

    /**
     * Epoch-millisecond times of the last analyze and update calls.
     */
    private var lastA: Long = 0L
    private var lastB: Long = 0L
}
