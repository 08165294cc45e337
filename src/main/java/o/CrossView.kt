/*
 * Draws a cross in two colours. Four ticks run inward from the edges along the centre lines, and
 * an inner cross is drawn after rotating by the current angle. onSizeChanged must run before
 * onDraw because it derives every coordinate from the view's width and height. setCrossRotation
 * chooses the angle and the colour and then requests a redraw.
 */
package o

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.calmezo.firstlight.R

class CrossView(context : Context, attrs : AttributeSet?) :
    View(context, attrs) {

    interface Listener {
    }

    private var crossRotation = 0

    private var lineStartY = 0f

    private var lineStartX = 0f

    private var lineEndX = 0f

    private var centerX = 0f

    private var lineEndY = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var fraction = 0f

    private var colorA = 0

    private var colorB = 0

    private var currentColor = 0

    private var strokeWidth = 0

    private var strokeHalf = 0f

    private var rotationDegrees = 0f

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CrossView)
            // strokeHalf is still 0f here and nothing in the class reassigns it, so the default
            // angle is 0 and later comparisons with it test for zero. The % 45 keeps the magnitude
            // below 45.
            rotationDegrees = a.getFloat(2, strokeHalf) % 45
            colorA = a.getColor(R.styleable.CrossView_colorA, -0x100)
            colorB = a.getColor(R.styleable.CrossView_colorB, -0x10000)
            strokeWidth = a.getDimensionPixelSize(R.styleable.CrossView_strokeWidth, 4)
            fraction = a.getFloat(R.styleable.CrossView_fraction, 0.2f)
            a.recycle()
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()

        currentColor = colorA
    }

    fun setCrossRotation(rotation: Int) {
        val rot = rotation % 90
        if (rot == crossRotation) return
        crossRotation = rot
        // Outside the allowed band the cross snaps back to zero and the base color
        val shouldSwitch = if (rotationDegrees == strokeHalf) {
            crossRotation == 0
        } else {
            val min = rotationDegrees.toInt()
            !(crossRotation in min..90 - min)
        }
        if (shouldSwitch) {
            crossRotation = 0
            currentColor = colorA
        } else {
            currentColor = colorB
        }
        invalidate()
    }

    fun setListener(listener: Listener?) {
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The centre and the inset points come from the width alone: w = 100 with fraction 0.2
        // gives a centre of 50 and inner ends at 20 and 80. The height only sets where the bottom
        // tick starts.
        lineStartY = w.toFloat()
        lineEndX = h.toFloat()
        centerX = lineStartY / 2
        lineEndY = lineStartY * fraction
        lineStartX = lineStartY * (1 - fraction)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        paint.color = currentColor
        canvas?.drawLine(centerX, 0f, centerX, lineEndY, paint)
        canvas?.drawLine(centerX, lineEndX, centerX, lineStartX, paint)
        canvas?.drawLine(0f, centerX, lineEndY, centerX, paint)
        canvas?.drawLine(lineStartY, centerX, lineStartX, centerX, paint)
        // The rotation comes after the four edge ticks, so only the two inner lines turn.
        canvas?.rotate(crossRotation.toFloat(), centerX, centerX)
        canvas?.drawLine(centerX, lineEndY, centerX, lineStartX, paint)
        canvas?.drawLine(lineEndY, centerX, lineStartX, centerX, paint)
    }

}
