/*
 * Holds one instance of each aid's settings and hands out those same objects, so callers change
 * the settings in place. zebraStripes copies the highlight layer's switch and the highlight
 * style's colour, amount and level into one shared effect on each call, so later changes reach the
 * effect only at the next call.
 */
package o

import android.graphics.Color
import android.graphics.PointF

/** The settings with which the exposure aids are drawn over the preview. */
class AnalyticsOverlay {
    /**
     * position cannot be reassigned, but the PointF's x and y can still be changed.
     */
    class SpotMeter(val position: PointF = PointF(0.5f, 0.5f))
    class ContourBands(var threshold: Float = 0.5f, var bandSize: Float = 1f, var bandCount: Int = 0)
    class Layer(var enabled: Boolean = false)
    class HighlightStyle(var color: Int = Color.RED, var amount: Float = 0.5f, var level: Float = 0.95f, var scale: Float = 1f)
    class FalseColorStyle(
        var lowColor: Int = Color.BLUE,
        var highColor: Int = Color.RED,
        var opacity: Float = 0.5f,
        var blend: Float = 0.5f,
        var lowThreshold: Float = 0.05f,
        var highThreshold: Float = 0.95f
    )

    private val spotMeter = SpotMeter()
    private val contourBands = ContourBands()
    private val highlightLayer = Layer()
    private val falseColorLayer = Layer()
    private val highlightStyle = HighlightStyle()
    private val falseColorStyle = FalseColorStyle()

    fun spotMeter(): SpotMeter = spotMeter
    fun contourBands(): ContourBands = contourBands
    fun highlightLayer(): Layer = highlightLayer
    fun falseColorLayer(): Layer = falseColorLayer
    fun highlightStyle(): HighlightStyle = highlightStyle
    fun falseColorStyle(): FalseColorStyle = falseColorStyle

    /**
     * One effect, reused by every zebraStripes call.
     */
    private val zebraStripes = ZebraStripesEffect()

    /** The highlights' layer as the preview draws it: stripes, in its colour and amount, over what passes its level. */
    fun zebraStripes(): ZebraStripesEffect = zebraStripes.apply {
        enabled = highlightLayer.enabled
        overColor = highlightStyle.color
        overAlpha = highlightStyle.amount
        overThreshold = highlightStyle.level
    }
}
