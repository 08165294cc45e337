/*
 * Clips its own drawing and its children's drawing to a path rebuilt on each size change. The path
 * is either a centered circle or a full-size rounded rectangle, chosen by a styled attribute read
 * once at construction. onDraw and dispatchDraw each save the canvas, clip, draw, then restore.
 */
package o

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.calmezo.firstlight.R
import kotlin.math.min

/**
 * A CoordinatorLayout that clips its content to a circle or a rounded rectangle.
 */
class ClippedCoordinatorLayout(context: Context, attrs: AttributeSet) :
    CoordinatorLayout(context, attrs) {

    private val clipPath: Path = Path()
    private val clipBounds: RectF = RectF()
    private val cornerRadius: Float
    private val useCircle: Boolean

    init {
        // we need to extract the set corner radius from the attributes
        val attributes =
            context.obtainStyledAttributes(attrs, (R.styleable.ClippedCoordinatorLayout), 0, 0)
        // Index 1 gives the corner radius, 15 pixels if unset; index 0 selects the circle.
        cornerRadius = attributes.getDimension(1, 15.0f)
        useCircle = attributes.getBoolean(0, false)
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)

        super.onDraw(canvas)

        // Restoring to the saved count removes the clip, so drawing done on this canvas afterwards
        // is not limited by it.
        canvas.restoreToCount(save)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (useCircle) {
            updateCirclePath()
        } else {
            updateRoundRectPath()
        }
    }

    private fun updateCirclePath() {
        val midX = (width.toFloat() / 2)
        val midY = (height.toFloat() / 2)

        clipPath.reset()

        // The radius is half the shorter side, so a 200 by 100 view gets a circle of radius 50
        // centered at (100, 50).
        clipPath.addCircle(midX, midY, min(midX, midY), Path.Direction.CW)
        clipPath.close()
    }

    private fun updateRoundRectPath() {
        val width = width.toFloat()
        val height = height.toFloat()

        clipPath.reset()

        // Bounds span the whole view, from (0, 0) to (width, height).
        clipBounds[0.0f, 0.0f, width] = height
        clipPath.addRoundRect(clipBounds, cornerRadius, cornerRadius, Path.Direction.CCW)

        clipPath.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)

        super.dispatchDraw(canvas)

        canvas.restoreToCount(save)
    }
}
