/*
 * Draws a white ring outline at half opacity with an opaque progress arc on top. onSizeChanged
 * fits both paths to the view, minus a 5 px inset. The arc is rebuilt only by setProgress, so it
 * uses whatever bounds arcRect holds at that call.
 */
package o

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

class ProgressRingView(
    context: Context, attrs: AttributeSet
) : BaseView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 5F
    }

    private val arcRect = RectF()
    private val arcPath = Path()
    private val outlinePath = Path()

    /**
     * A value of 1 gives a full ring. For example, 0.5 gives a start angle of 270 - 90 = 180° and
     * a sweep of 180°, covering the upper half.
     */
    fun setProgress(value: Float) {
        arcPath.apply {
            reset()
            // The arc grows from the top of the ring towards both sides
            addArc(arcRect, 90F - (value - 1F) * 180F, value * 360F)
        }
        postInvalidateOnAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The 5 px inset keeps the 5 px stroke, which is centred on the path, inside the view.
        arcRect.set(5F, 5F, w - 5F, h - 5F)

        outlinePath.reset()
        outlinePath.addOval(arcRect, Path.Direction.CCW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Both passes share one Paint, so alpha must be set before each draw.
        paint.alpha = 127
        canvas.drawPath(outlinePath, paint)

        paint.alpha = 255
        canvas.drawPath(arcPath, paint)
    }

}
