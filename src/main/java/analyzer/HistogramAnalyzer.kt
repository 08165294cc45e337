/*
 * Connects a histogram filter mode to ImageAnalyzer's shared listener registry and copies each
 * histogram it receives into the byte buffer of a HistogramData output. Construction registers
 * this object under ImageAnalyzer's lock and adds the config to outputs. Results then arrive
 * through the two callbacks, and release() unregisters under the same lock.
 */
package analyzer

import filters.HistogramFilter.Mode as HistogramType
import android.content.Context
import android.util.Size
import com.calmezo.utils.analytics.ImageAnalyzer

/** Histogram analysis implementation.
 * @param type see [HistogramType]
 */
class HistogramAnalyzer(
    context: Context,
    size: Size,
    type: HistogramType
): BaseAnalyzer(context, size), ImageAnalyzer.AnalysisHistogramListener, ImageAnalyzer.AnalysisRGBHistogramListener {

    private val config = HistogramData(type, 0, 12)

    /**
     * The id of this analysis type selects the listener set that init joins and release leaves, so
     * both must use the same value.
     */
    private val analysisType = when (type) {
        HistogramType.LUMINANCE -> ImageAnalyzer.AnalysisType.HistogramLuminance
        HistogramType.RGB -> ImageAnalyzer.AnalysisType.HistogramRGB
        HistogramType.HUE -> ImageAnalyzer.AnalysisType.HistogramHue
        HistogramType.RED -> ImageAnalyzer.AnalysisType.HistogramRed
        HistogramType.GREEN -> ImageAnalyzer.AnalysisType.HistogramGreen
        HistogramType.BLUE -> ImageAnalyzer.AnalysisType.HistogramBlue
        HistogramType.ZONES -> ImageAnalyzer.AnalysisType.HistogramZones
    }

    init {
        if (analysisType == ImageAnalyzer.AnalysisType.UVScope)
            throw IllegalArgumentException("listener needs to be of type AnalysisUVListener")

        // register as listener for this analysis type
        val lock = ImageAnalyzer.lock
        // Holding the lock keeps the listener set, listenerCount and updateListeners() in step
        // with each other.
        lock.acquire()
        ImageAnalyzer.listeners[analysisType.id]?.add(this)
        ImageAnalyzer.listenerCount++
        ImageAnalyzer.updateListeners()
        lock.release()

        outputs.add(config)
        refresh()
    }

    override fun release() {
        // unregister as listener for this analysis type
        val lock = ImageAnalyzer.lock
        lock.acquire()
        // This undoes the registration from init exactly, before the base class releases its own
        // state.
        ImageAnalyzer.listeners[analysisType.id]?.remove(this)
        ImageAnalyzer.listenerCount--
        ImageAnalyzer.updateListeners()
        lock.release()
        super.release()
    }

    /**@suppress */
    override fun onRGBHistogram(type: ImageAnalyzer.AnalysisType, reds: FloatArray, greens: FloatArray, blues: FloatArray) {
        //pack channels
        val buffer = config.buffer
        var pos = 0
        for(i in 0..255) {
            // Each of the 256 bins takes four bytes (red, green, blue, then a fixed 0xFF), so bin
            // 3 starts at byte 12.
            pos = i shl 2 //pos = 4 * i
            // A value is scaled by 255 and truncated, so 0.5 becomes 127; toByte keeps the low 8
            // bits, so 1.0 is stored as 0xFF.
            buffer.put(pos,     (reds[i] * 255f).toInt().toByte())
            buffer.put(pos + 1, (greens[i] * 255f).toInt().toByte())
            buffer.put(pos + 2, (blues[i] * 255f).toInt().toByte())
            buffer.put(pos + 3, (0xFF).toByte())
        }
    }

    /**@suppress */
    override fun onHistogram(type: ImageAnalyzer.AnalysisType, data: FloatArray) {
        var pos = 0
        for(i in data.indices) {
            // Each bin takes one byte, scaled the same way and written from index 0.
            config.buffer.put(pos, (data[i] * 255f).toInt().toByte())
            pos += 1
        }
    }

}
