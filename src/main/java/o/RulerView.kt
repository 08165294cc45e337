/*
 * A custom view that shows a vertical stack of horizontally scrolling rows of labels, with a band
 * across the middle marking the chosen cell of each row. Touches pass through a GestureDetector: a
 * down inside the band is accepted, the first scroll past touch slop locks the gesture to one
 * axis, and later scrolls move scrollY or the focused row's offsetX, while flings drive an
 * OverScroller that onDraw reads every frame. On release, settle snaps to the nearest row and
 * column through scrollAnimator, whose end listener reports the cell value to OnChangeListener and
 * plays a pulse. rowPositions exist only after updateLayout runs, and selectionRange is assigned
 * in onSizeChanged, which must run before onDown reads it.
 */
package o

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Range
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener as SimpleGestureBase
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import com.calmezo.firstlight.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class RulerView(context: Context, attributes: AttributeSet): View(context, attributes) {
    companion object {
        /* value indicator in the viewport */
        const val kViewportBegin = 0.44f
        /**
         * With the begin constant these are fractions of view height: for h = 1000 the band spans
         * 440 to 560 px, and the touch range adds selectionPadding on each side.
         */
        const val kViewportEnd = 0.56f

        /* scroller related values */
        const val kScrollerTimeDelta = 100L
        /**
         * settleWhenIdle polls every 100 ms, for at most 5000 ms, waiting for the fling scroller
         * to finish before settling.
         */
        const val kScrollerTimeMax = 5000L

        /* target selection finder */
        const val kTargetSelectionY = 5.0f
        /**
         * Starting distance limits in selectColumn: exact mode takes the nearest center within 500
         * px, the other mode takes the first center within 5 px.
         */
        const val kTargetSelectionX = 500.0f
    }

    /**
     * label is the drawn text; value is what onValueChanged reports once the view has settled on
     * this cell.
     */
    data class Cell(val label: String = "", val value: Long = 0L)
    /**
     * selectedIndex is the starting column; updateLayout and setPosition ignore it when it is
     * outside the cells range.
     */
    class Row(val cells: Array<Cell>, val selectedIndex: Int)
    /**
     * Layout and scroll state for one row: centers[i] = i * width, y is the row's vertical
     * position, and offsetX equals -centers[k] when column k sits under the band.
     */
    class RowPosition(var offsetX: Float = 0.0f, var y: Float = 0.0f,
                      val centers: ArrayList<Float> = ArrayList()) {
        /**
         * Assigned in updateLayout; used to clamp drags and bound flings.
         */
        lateinit var scrollRange: Range<Float>
        var selectedIndex = 0

        /**
         * Float compareTo treats NaN as equal to itself and 0.0 as different from -0.0;
         * selectedIndex and scrollRange are left out of the comparison, and hashCode uses the same
         * three fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is RowPosition) {
                return false
            }
            if (offsetX.compareTo(other.offsetX) != 0) {
                return false
            }
            if (y.compareTo(other.y) != 0) {
                return false
            }
            if (centers != other.centers) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = offsetX.hashCode()
            result = 31 * result + y.hashCode()
            result = 31 * result + centers.hashCode()
            return result
        }

        override fun toString(): String {
            return "RowPosition(x=$offsetX, y=$y, listX=$centers)"
        }
    }

    /**
     * to decide the scroll gesture is vertical or horizontal
     */
    private val touchSlop: Int

    /**
     * vertical scroll bounds
     */
    private var verticalRange = Range(0.0f, 0.0f)

    /**
     * True while scrollAnimator drives scrollY, false while it drives the focused row's offsetX.
     */
    private var animateViewOffset = false
    /**
     * One seventh of the width; sets the text size and the arrow size.
     */
    private var unitSize = 0.0f
    private lateinit var selectionRange: Range<Float>
    /**
     * Pulse value running 0, 20, 0; used for the band's alpha and added, times four, to the arrow
     * alpha.
     */
    private var highlightAlpha = 0
    private var listener: OnChangeListener? = null
    /**
     * Column and row that drags, flings and animations act on.
     */
    private var columnIndex = 0
    /**
     * True from onDown until release; while set, scroll animator updates and its end handling are
     * skipped.
     */
    private var isTracking = false
    private var rowIndex = 0
    /**
     * Vertical canvas translation; when settled it equals -rowPositions[rowIndex].y.
     */
    private var scrollY = 0.0f

    /**
     * drawing and scroller
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Used only for the faded pass over the whole view.
     */
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    /**
     * Overlay rectangle behind all rows, from the first row's y + 0.3h to the last row's y + 0.7h.
     */
    private val fadeRect = RectF()
    /**
     * The band; also the clip for the opaque drawing pass.
     */
    private val viewportRect = RectF()
    /**
     * Filled by the caller; new entries appear only after updateLayout rebuilds rowPositions,
     * which stays parallel to it.
     */
    val rows = ArrayList<Row>()
    val rowPositions = ArrayList<RowPosition>()
    private val scroller: OverScroller

    /**
     * drawing related
     */
    private val arrowPath = Path()
    private val transformedPath = Path()
    private val matrix = Matrix()

    /**
     * animation variables
     */
    private var maxAlpha = 128
    /**
     * Fades the copy outside the band in on touch and out after release.
     */
    private val alphaAnimator: ValueAnimator
    /**
     * 500 ms pulse of the band highlight after a value is reported.
     */
    private val pulseAnimator: ValueAnimator
    /**
     * Its 0..1 values are replaced by animateTo with the real start and end positions.
     */
    private val scrollAnimator: ValueAnimator
    private var duration = 400L

    /**
     * touch gesture
     */
    private val gestureDetector: GestureDetector

    /**
     * events
     */
    private var currentAlpha = 0
    /**
     * Axis lock for the current gesture: both stay false until movement passes touch slop;
     * afterwards they also tell settle which axis to animate.
     */
    private var isVerticalScroll = false
    private var isHorizontalScroll = false

    /**
     * Widens the band's touch range by this much above and below.
     */
    private val selectionPadding: Float

    private val overlayColor: Int
    private val indicatorColor: Int
    private val textColor: Int

    /**
     * Animators and the gesture detector are built first so the attribute block can set their
     * durations and alpha range.
     */
    init {
        val conf = ViewConfiguration.get(context)
        touchSlop = conf.scaledTouchSlop
        scroller = OverScroller(context)

        /* animators ; the alpha range is replaced once the attributes are read */
        alphaAnimator = ValueAnimator.ofInt(0, 150)
        // Rises to 20 and returns to 0, so the highlight flashes and disappears.
        pulseAnimator = ValueAnimator.ofInt(0, 20, 0)
        scrollAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)

        /* gesture listener */
        gestureDetector = GestureDetector(context, object: SimpleGestureBase() {
            // The first call after a down only picks the axis and moves nothing; x is tested
            // first, so a diagonal past slop counts as horizontal. A running snap animation is
            // cancelled only when it moves the axis now being dragged.
            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                if (!isHorizontalScroll && !isVerticalScroll) {
                    /* decide whether the gesture is horizontal, otherwise vertical */
                    isHorizontalScroll = abs(max(e1.x, e2.x) - min(e1.x, e2.x)) > touchSlop
                    if (!isHorizontalScroll) {
                        isVerticalScroll = abs(max(e1.y, e2.y) - min(e1.y, e2.y)) > touchSlop
                    }
                    if (isVerticalScroll && animateViewOffset
                            || isHorizontalScroll && !animateViewOffset) {
                        scrollAnimator.cancel()
                    }
                } else if (isVerticalScroll) {
                    // distanceY is the previous y minus the new y, so subtracting it makes the
                    // content follow the finger.
                    scrollY -= distanceY
                    scrollY = verticalRange.clamp(scrollY)
                } else if (isHorizontalScroll) {
                    rowPositions[rowIndex].offsetX -= distanceX
                    rowPositions[rowIndex].let {
                        it.offsetX = it.scrollRange.clamp(it.offsetX)
                    }
                    // A fast drag (over 20 px per event) picks the nearest column within 500 px; a
                    // slow one switches only when a center is within 5 px.
                    selectColumn(abs(distanceX) > 20.0f)
                }
                invalidate()
                return true
            }

            // Returning false rejects the down, so the view receives none of the rest of that
            // gesture.
            override fun onDown(e: MotionEvent): Boolean {
                if (rows.isEmpty() || !isEnabled) {
                    return false
                }
                if (!selectionRange.contains(e.y)) {
                    return false
                }
                scrollAnimator.cancel()
                // A fully hidden copy fades in; a partly visible one jumps straight to full
                // strength.
                if (currentAlpha == 0) {
                    alphaAnimator.start()
                } else {
                    currentAlpha = maxAlpha
                }
                isTracking = true
                isVerticalScroll = false
                isHorizontalScroll = false
                // Stops any fling so the content halts under the finger.
                scroller.forceFinished(true)
                return true
            }

            // Only the locked axis is flung; the other velocity is passed as zero.
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if (isVerticalScroll) {
                    fling(0, velocityY.toInt())
                }
                if (isHorizontalScroll) {
                    fling(velocityX.toInt(), 0)
                }
                return true
            }
        })

        /* custom attributes */
        context.obtainStyledAttributes(attributes, R.styleable.RulerView, 0, 0).let {
            overlayColor = it.getColor(R.styleable.RulerView_overlayColor, Color.BLACK)
            indicatorColor = it.getColor(R.styleable.RulerView_indicatorColor, Color.WHITE)
            textColor = it.getColor(R.styleable.RulerView_textColor, Color.BLACK)
            // fontStyle 1 selects the alternate typeface; any other value, or none, selects the
            // standard one.
            val typeface = when (it.getInt(R.styleable.RulerView_fontStyle, -1)) {
                1 -> Fonts.alternate(context)
                else -> Fonts.standard(context)
            }
            duration = it.getInt(R.styleable.RulerView_animationDuration, 400).toLong()
            scrollAnimator.duration = duration
            selectionPadding = it.getDimension(R.styleable.RulerView_selectionPadding, 10.0f)
            // fadeAlpha is a 0..1 fraction scaled to 0..255; the default 0.5 gives 127.
            maxAlpha = (it.getFloat(R.styleable.RulerView_fadeAlpha, 0.5f) * 255.0f).toInt()
            val delay = it.getInteger(R.styleable.RulerView_fadeDelay, 5000).toLong()
            it.recycle()
            alphaAnimator.setIntValues(0, maxAlpha)
            // With a positive delay the view starts with the faded copy showing and fades it out
            // after the delay unless a touch is in progress.
            if (delay > 0L) {
                currentAlpha = maxAlpha
                postDelayed({ reverseAlphaWhenShown() }, delay)
            }
            // Only a starting color; drawRows sets color and alpha for every shape it draws.
            paint.color = Color.WHITE
            paint.textAlign = Paint.Align.CENTER
            paint.typeface = typeface
        }
        scrollAnimator.duration = duration
        scrollAnimator.addUpdateListener { onScrollUpdate(it) }
        // Runs when a snap animation ends and chains the snaps. It first assumes a vertical snap
        // is still needed; a row whose y equals -scrollY exactly clears that and assumes a
        // horizontal snap, which is cleared in turn when offsetX equals some -center exactly.
        scrollAnimator.addListener(AnimatorEndListener {
            if (isTracking) {
                return@AnimatorEndListener
            }
            isVerticalScroll = true
            isHorizontalScroll = false
            // True only when both axes sit exactly on a row and a column; then the value is
            // reported, otherwise settle starts the next snap. For example, after a vertical snap
            // the row matches, the column does not, and a horizontal snap follows.
            var isRowChanged = false
            for (row in rowPositions) {
                if (row.y != -scrollY) {
                    continue
                }
                isVerticalScroll = false
                isHorizontalScroll = true
                for (column in row.centers) {
                    if (row.offsetX == -column) {
                        isHorizontalScroll = false
                        isRowChanged = true
                        break
                    }
                }
            }
            if (isRowChanged) {
                // Guards against a columnIndex left over from a longer row or set through
                // setPosition.
                if (columnIndex < rows[rowIndex].cells.size) {
                    listener?.onValueChanged(rowIndex, rows[rowIndex].cells[columnIndex].value)
                }
                pulseAnimator.start()
            } else {
                settle()
            }
        })
        alphaAnimator.duration = duration
        alphaAnimator.addUpdateListener { onAlphaUpdate(it) }
        pulseAnimator.duration = 500L
        pulseAnimator.addUpdateListener { onPulseUpdate(it) }
    }

    /**
     * Lets a caller set the tracking flag, which blocks scroll animator updates and its end
     * handling.
     */
    fun setTrackingTouch(tracking: Boolean) {
        isTracking = tracking
    }

    fun setListener(value: OnChangeListener?) {
        listener = value
    }

    /**
     * For w = 700: unitSize = 100, text size 100, offset 20, giving a left-pointing arrow with its
     * tip at (20, h/2) and its base at x = 40 spanning h/2 ± 20.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        unitSize = w / 7.0f
        paint.textSize = unitSize
        val offset = unitSize / 5.0f
        arrowPath.let {
            it.reset()
            it.moveTo(offset, h / 2.0f)
            it.lineTo(offset * 2, h / 2.0f - offset)
            it.lineTo(offset * 2, h / 2.0f + offset)
            it.lineTo(offset, h / 2.0f)
        }
        selectionRange = Range(h * kViewportBegin - selectionPadding,
                h * kViewportEnd + selectionPadding)
        viewportRect.set(0.0f, h * kViewportBegin,
                w.toFloat(), h * kViewportEnd)
        updateLayout()
    }

    /**
     * Rebuilds every RowPosition from rows and the current size. Row i gets y = 0.12h * i + h/2,
     * so for h = 1000 rows sit at 500, 620 and 740. For w = 700 and three cells the centers are 0,
     * 700 and 1400, and scrollRange is -1750..350, letting a drag pass half a width beyond each
     * end.
     */
    fun updateLayout() {
        rowPositions.clear()
        for (i in 0 .. rows.size - 1) {
            rowPositions.add(RowPosition(y = height * i * 0.12f + height / 2.0f))
            for (index in 0 .. rows[i].cells.size - 1) {
                rowPositions[i].centers.add(
                        index * width.toFloat())
            }
            rowPositions[i].let {
                it.scrollRange = Range(
                        -it.centers.last() -
                                if (rows[i].cells.size > 1) this.width / 2.0f else 0.0f,
                        if (rows[i].cells.size > 1) this.width / 2.0f else 0.0f)
            }
            // Applies the row's starting column, if in range, by placing that center under the
            // band.
            rows[i].cells.size.let { size ->
                val position = rows[i].selectedIndex
                if (position < 0 || position > size - 1) {
                    /* no action */
                } else {
                    rowPositions[i].selectedIndex = rows[i].selectedIndex
                    rowPositions[i].let {
                        it.offsetX = -it.centers[it.selectedIndex]
                    }
                }
            }
        }
        // For h = 1000, w = 700 and three rows: lower = -740 - 60 = -800 and upper = -360 - 120 +
        // 100 = -380, so the first row's -500 lies inside.
        if (rowPositions.size > 0) {
            val offset = height * 0.12f
            verticalRange = Range(-rowPositions.last().y -
                            offset / 2.0f,
                    -offset * rowPositions.size - viewportRect.height() +
                            unitSize)
            // The closest row is found from the old scrollY, then scrollY snaps exactly onto it.
            findClosestRow()
            scrollY = -rowPositions[rowIndex].y
            fadeRect.set(0.0f, rowPositions.first().y + height * 0.3f,
                    width.toFloat(),
                    rowPositions.last().y + height * 0.7f)
            invalidate()
        }
    }

    /**
     * Draws twice: a translucent pass over the whole view while currentAlpha > 0, then an opaque
     * pass clipped to the band so the focused cells stand out. While a fling runs, each frame
     * copies the scroller position, picks a column and redraws.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentAlpha > 0) {
            paint.xfermode = xfermode
            drawRows(canvas, currentAlpha / 255.0f)
        }
        canvas.clipRect(viewportRect)
        paint.xfermode = null
        drawRows(canvas, 1.0f)
        if (scroller.computeScrollOffset()) {
            rowPositions[rowIndex].offsetX = scroller.currX.toFloat()
            scrollY = scroller.currY.toFloat()
            selectColumn(true)
            invalidate()
        }
    }

    /**
     * After translating by scrollY = -row.y, the focused row's baseline lands at h/2 + unitSize/3.
     * Translating x by offsetX + w/2 puts the center equal to -offsetX at mid-width.
     */
    private fun drawRows(canvas: Canvas, alpha0: Float) {
        canvas.translate(0.0f, scrollY)

        /* background behind the rows */
        paint.color = overlayColor
        paint.alpha = (255 * alpha0).toInt()
        canvas.drawRect(fadeRect, paint)

        /* draw each row and column text */
        paint.color = textColor
        paint.alpha = (255 * alpha0).toInt()
        for (i in 0 .. rows.size - 1) {
            val y = height / 2.0f + rowPositions[i].y
            canvas.translate(rowPositions[i].offsetX +
                    width / 2.0f, 0.0f)
            paint.alpha = (255 * alpha0).let { _alpha -> _alpha.toInt() }
            for (index in 0 .. rows[i].cells.size - 1) {
                val horizontal = rowPositions[i].centers[index]
                val vertical = y + unitSize / 3.0f
                canvas.drawText(rows[i].cells[index].label,
                        horizontal, vertical, paint)
            }
            canvas.translate(-(rowPositions[i].offsetX +
                    width / 2.0f), 0.0f)
            // At full strength and pulse peak this is 150 + 20 * 4 = 230.
            paint.alpha = (150 * alpha0 + (highlightAlpha shl 2)).toInt()
            if (rowPositions[i].centers.size > 1) {
                // The left arrow shows only when a column exists to the left, the right arrow only
                // when one exists to the right.
                if (rowPositions[i].selectedIndex > 0) {
                    matrix.reset()
                    matrix.postTranslate(0.0f, rowPositions[i].y)
                    arrowPath.transform(matrix, transformedPath)
                    canvas.drawPath(transformedPath, paint)
                }
                if (rowPositions[i].selectedIndex < rowPositions[i].centers.size - 1) {
                    matrix.reset()
                    // Rotating 180° about the origin moves the tip (offset, h/2) to (-offset,
                    // -h/2); the translation then places it at (w - offset, row.y + h/2),
                    // mirroring the left arrow.
                    matrix.postRotate(180.0f)
                    matrix.postTranslate(this.width.toFloat(), rowPositions[i].y + height)
                    arrowPath.transform(matrix, transformedPath)
                    canvas.drawPath(transformedPath, paint)
                }
            }
        }

        // Undoes the scroll so the highlight stays fixed on the band.
        canvas.translate(0.0f, -scrollY)

        /* draw the viewport highlight */
        if (highlightAlpha > 0) {
            paint.color = indicatorColor
            paint.alpha = (highlightAlpha * alpha0).toInt()
            canvas.drawRect(viewportRect, paint)
        }
    }

    /**
     * The release is handled before the detector sees it, so a fling from this same event starts
     * the scroller inside this call; the 10 ms delay lets settleWhenIdle see that fling still
     * running.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEnabled) {
            when (event?.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    alphaAnimator.cancel()
                    alphaAnimator.reverse()
                    isTracking = false
                    postDelayed({ settleWhenIdle() }, 10L)
                    invalidate()
                }
            }
        }
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * A vertical lock snaps only the row; a horizontal lock, or no lock, snaps the column. The end
     * listener then starts any remaining snap.
     */
    private fun settle() {
        findClosestRow()
        findClosestColumn()
        if (isVerticalScroll) {
            animateTo(-rowPositions[rowIndex].y, true)
        }
        if (isHorizontalScroll || !isVerticalScroll) {
            animateTo(-rowPositions[rowIndex].centers[columnIndex], false)
        }
        isVerticalScroll = false
        isHorizontalScroll = false
    }

    /**
     * The limit starts at the view height, so rowIndex stays unchanged when every row is farther
     * than that from -scrollY.
     */
    private fun findClosestRow() {
        var minimum = this.height.toFloat()
        for (i in 0 .. rowPositions.size - 1) {
            val target = abs(max(-scrollY, rowPositions[i].y) -
                    min(-scrollY, rowPositions[i].y))
            if (target < minimum) {
                rowIndex = i
                minimum = target
            }
        }
    }

    /**
     * Distances are measured from -offsetX to each center; with offsetX = -697 and centers 0 and
     * 700, exact mode picks column 1, 3 px away. onIndexMoved gets the number of columns jumped.
     */
    private fun selectColumn(exact: Boolean) {
        val oldIndex = columnIndex
        var minimum = if(exact) kTargetSelectionX else kTargetSelectionY
        for (i in 0 .. rowPositions[rowIndex].centers.size - 1) {
            val target = abs(max(-rowPositions[rowIndex].offsetX, rowPositions[rowIndex].centers[i]) -
                    min(-rowPositions[rowIndex].offsetX, rowPositions[rowIndex].centers[i]))
            if (target < minimum) {
                columnIndex = i
                if (!exact) {
                    break
                }
                minimum = target
            }
        }
        rowPositions[rowIndex].selectedIndex = columnIndex
        if (oldIndex != columnIndex) {
            listener?.onIndexMoved(abs(max(oldIndex.toFloat(), columnIndex.toFloat()) -
                    min(oldIndex.toFloat(), columnIndex.toFloat())).toInt())
        }
    }

    /**
     * Like exact selectColumn, but accepts any center within three widths and sends no
     * onIndexMoved.
     */
    private fun findClosestColumn() {
        var minimum = width * 3.0f
        for (i in 0 .. rowPositions[rowIndex].centers.size - 1) {
            val target = abs(max(-rowPositions[rowIndex].offsetX, rowPositions[rowIndex].centers[i]) -
                    min(-rowPositions[rowIndex].offsetX, rowPositions[rowIndex].centers[i]))
            if (target < minimum) {
                columnIndex = i
                minimum = target
            }
        }
        rowPositions[rowIndex].selectedIndex = columnIndex
    }

    /**
     * Starts from the current value on the chosen axis, so an interrupted snap continues from
     * where it stopped.
     */
    private fun animateTo(offset: Float, vertical: Boolean) {
        scrollAnimator.cancel()
        scrollAnimator.setFloatValues(if (vertical) scrollY else rowPositions[rowIndex].offsetX, offset)
        animateViewOffset = vertical
        scrollAnimator.start()
    }

    /**
     * Sets the focus without range checks; resetToDefault first restores every row's starting
     * column. Animating runs a vertical snap whose end listener then settles; otherwise scrollY
     * jumps at once.
     */
    fun setPosition(row: Int, column: Int, animate: Boolean,
                    resetToDefault: Boolean = false) {
        this.rowIndex = row
        this.columnIndex = column
        if(resetToDefault) {
            for (i in rowPositions.indices) {
                rows[i].cells.size.let { size ->
                    val position = rows[i].selectedIndex
                    if (position < 0 || position > size - 1) {
                        /* no action */
                    } else {
                        rowPositions[i].selectedIndex = rows[i].selectedIndex
                        rowPositions[i].let {
                            it.offsetX = -it.centers[it.selectedIndex]
                        }
                    }
                }
            }
        }
        if (animate) {
            animateTo(-rowPositions[this.rowIndex].y, true)
        } else {
            scrollY = -rowPositions[this.rowIndex].y
            invalidate()
        }
    }

    /**
     * Updates are dropped while a finger is down, so a touch freezes the snap in place.
     */
    private fun onScrollUpdate(it: ValueAnimator) {
        if (!isTracking) {
            if (animateViewOffset) {
                scrollY = it.animatedValue as Float
            } else {
                rowPositions[rowIndex].offsetX = it.animatedValue as Float
            }
            this.postInvalidateOnAnimation()
        }
    }

    private fun onPulseUpdate(it: ValueAnimator) {
        highlightAlpha = it.animatedValue as Int
        this.invalidate()
    }

    private fun onAlphaUpdate(it: ValueAnimator) {
        currentAlpha = it.animatedValue as Int
        this.invalidate()
    }

    /**
     * Settles at once if no fling is running; otherwise it polls until the fling ends, or settles
     * after the 5000 ms cap.
     */
    private fun settleWhenIdle() {
        if (scroller.isFinished) {
            settle()
        } else
            object : CountDownTimer(kScrollerTimeMax, kScrollerTimeDelta) {
                override fun onTick(millisUntilFinished: Long) {
                    if (scroller.isFinished) {
                        settle()
                        cancel()
                    }
                }

                override fun onFinish() {
                    settle()
                }
            }.start()
    }

    /**
     * Skipped when the fade has already ended or a touch is in progress.
     */
    private fun reverseAlphaWhenShown() {
        if (currentAlpha > 0 && !isTracking) {
            alphaAnimator.reverse()
        }
    }

    /**
     * Horizontal bounds come from the focused row's scrollRange and vertical bounds from
     * verticalRange, with no overscroll; onDraw then pulls positions from the scroller.
     */
    private fun fling(velocityX: Int, velocityY: Int) {
        scroller.forceFinished(true)
        scroller.fling(rowPositions[rowIndex].offsetX.toInt(), scrollY.toInt(),
                velocityX, velocityY,
                rowPositions[rowIndex].scrollRange.lower.toInt(),
                rowPositions[rowIndex].scrollRange.upper.toInt(),
                verticalRange.lower.toInt(), verticalRange.upper.toInt(), 0, 0)
        this.invalidate()
    }

    /**
     * onValueChanged fires once a snap lands exactly on a cell; onIndexMoved, which by default
     * does nothing, fires whenever selectColumn changes the column.
     */
    interface OnChangeListener {
        fun onValueChanged(row: Int, value: Long)

        fun onIndexMoved(distance: Int) {
            /* no action */
        }
    }
}
