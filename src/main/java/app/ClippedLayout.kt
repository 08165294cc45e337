/*
 * Clips a layout's drawing, including its children, to a circle or a rounded rectangle. The
 * constructor reads the corner radius (default 15) and the circular flag from styled attributes;
 * onSizeChanged rebuilds the shared path, and draw, onDraw and dispatchDraw each clip the canvas
 * to it between save and restoreToCount.
 */
package app

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

public class ClippedLayout : FakeAppLifecycleObserver {
    private val path = Path()
    private val rect = RectF()
    private val radius: Float
    private val isCircle: Boolean

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, QueryInfo.Styleable.ClippedLayout, 0, 0)
        radius = array.getDimension(QueryInfo.Styleable.ClippedLayout_cornerRadius, 15F)
        isCircle = array.getBoolean(QueryInfo.Styleable.ClippedLayout_circular, false)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val clipRestoreCount = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        // Restoring to the saved count pops the clip so it doesn't carry into later drawing on
        // this canvas.
        canvas.restoreToCount(clipRestoreCount)
    }

    public override fun draw(canvas: Canvas) {
        val clipRestoreCount = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(clipRestoreCount)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isCircle) {
            val cx = width / 2f
            val cy = height / 2f
            path.reset()
            // Radius is the smaller half-dimension, so a 200x100 view gets a radius-50 circle
            // centred at (100, 50).
            path.addCircle(cx, cy, cx.coerceAtMost(cy), Path.Direction.CW)
            path.close()
        } else {
            val w = width.toFloat()
            val h = height.toFloat()
            path.reset()
            rect.set(0f, 0f, w, h)
            path.addRoundRect(rect, radius, radius, Path.Direction.CCW)
            path.close()
        }
        // Redraws with the new clip.
        invalidate()
    }

    public override fun dispatchDraw(canvas: Canvas) {
        val clipRestoreCount = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(clipRestoreCount)
    }
}
