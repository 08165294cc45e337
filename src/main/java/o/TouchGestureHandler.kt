package o

import android.content.Context
import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.calmezo.firstlight.features.FocusFeature
import com.calmezo.firstlight.features.ZoomFeature
import kotlin.math.roundToInt

/**
 * The preview's gestures, which [ScaleGestureTouchListener] hands it with its pinch detector: a tap
 * focuses the camera at that point of the picture (FocusFeature), a pinch scales the zoom level and
 * hands it to the zoom's consumer [zoom] (o.IntegerHandler).
 */
class TouchGestureHandler(context: Context, private val zoom: ValueConsumer) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    private var view: View? = null

    private val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val target = view ?: return false
            if (target.width == 0 || target.height == 0) return false
            FocusFeature.focusAt(PointF(e.x / target.width, e.y / target.height))
            return true
        }
    })

    /** The pinch's level before rounding, so that a slow pinch's small steps add up. */
    private var level = 0f

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        level = ZoomFeature.zoomLevel().toFloat()
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        level *= detector.scaleFactor
        zoom.accept(level.roundToInt())
        // A level held to the zoom's range goes on from there.
        if (ZoomFeature.zoomLevel() != level.roundToInt()) level = ZoomFeature.zoomLevel().toFloat()
        return true
    }

    companion object {
        /** The pinch's detector and the taps' take each touch of [view]; the preview keeps them all. */
        fun handleTouch(handler: TouchGestureHandler, detector: ScaleGestureDetector, view: View, event: MotionEvent): Boolean {
            handler.view = view
            detector.onTouchEvent(event)
            handler.taps.onTouchEvent(event)
            return true
        }
    }
}
