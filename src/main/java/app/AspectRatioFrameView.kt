package app

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import kotlin.math.abs
import com.calmezo.firstlight.R
import o.AnimatorEndListener

/**
 * Draws overlay guides (grid, outline, aspect-ratio bars).
 *
 * Grid lines are built from pairs of [RectF]s and grown with [gridAnimator].
 * The outline is a rounded rect drawn from [outlineProgress]. The aspect bars are
 * filled by a [Path] with the rounded current frame rect cut out via [Path.op]. When the
 * aspect ratio changes, [aspectAnimator] interpolates [currentRect] toward
 * [targetRect], so the bars slide rather than snap.
 */
class AspectRatioFrameView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    private var alphaValue: Int = 255
    private var gridProgress: Float = 1.0f
    private var gridCount: Int = 0
    private var outlineProgress: Float = 0.0f
    private var fillProgress: Float = 0.0f
    private val alphaAnimator: ValueAnimator = ValueAnimator.ofInt(0, alphaValue)
    private val gridAnimator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
    @JvmField
    val outlineAnimator: ValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
    @JvmField
    val fillAnimator: ValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath: Path = Path()
    private val fillPath: Path = Path()
    private val roundRect: RectF = RectF()

    private val currentRect: RectF = RectF()
    private val targetRect: RectF = RectF()
    private val aspectAnimator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)

    private val gridRects: ArrayList<RectF> = ArrayList()

    private var isClosed: Boolean = false
    private var rectFraction: Float = 1.0f

    /** Called with the current frame rect on each aspect animation frame. */
    var aspectRatioFrameListener: (RectF) -> Unit = {}

    /** If true, the bars cover the whole view outside the frame; if false, only a border of [lineWidth] around it. */
    var fillAspectRatioBars: Boolean = true
        set(value) {
            field = value
            updateClipPath()
            invalidate()
        }

    private var defaultAspectRatio: Float
    private var showDefaultAspectRatio: Boolean
    private var targetAlpha: Int
    private val lineWidth: Float
    private val outlineWidth: Float
    private val outlineColor: Int
    private val gridPadding: Float
    private val cornerRadius: Float
    private val gridColor: Int
    private val fillColor: Int

    /** Animated aspect ratio target - setting it kicks off [aspectAnimator]. */
    var aspectRatio: Float = 1.0f
        /** Starts the transition toward the new ratio. */
        set(value) {
            field = value
            updateTargetRect()
            updateGridRects()
            // Restarting from 0 makes the slide begin from wherever currentRect currently is.
            if (aspectAnimator.isRunning) {
                aspectAnimator.cancel()
            }
            aspectAnimator.start()
        }

    init {
        val typedValue = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioFrameView, 0, 0)
        lineWidth = typedValue.getDimension(R.styleable.AspectRatioFrameView_lineWidth, 2.0f)
        gridPadding = typedValue.getDimension(R.styleable.AspectRatioFrameView_gridPadding, 20.0f)
        gridColor = typedValue.getColor(R.styleable.AspectRatioFrameView_gridColor, Color.WHITE)
        outlineWidth = typedValue.getDimension(R.styleable.AspectRatioFrameView_outlineWidth, 4.0f)
        outlineColor = typedValue.getColor(R.styleable.AspectRatioFrameView_outlineColor, Color.YELLOW)
        fillColor = typedValue.getColor(R.styleable.AspectRatioFrameView_fillColor, Color.BLACK)
        setAnimationDuration(typedValue.getInteger(R.styleable.AspectRatioFrameView_animationDuration, 1000).toLong())
        cornerRadius = typedValue.getDimension(R.styleable.AspectRatioFrameView_cornerRadius, 0.0f)
        defaultAspectRatio = typedValue.getFloat(R.styleable.AspectRatioFrameView_defaultAspectRatio, 1.77f)
        // A barAlpha of 0.5 gives 127.
        targetAlpha = (typedValue.getFloat(R.styleable.AspectRatioFrameView_barAlpha, 1.0f) * 255).toInt()
        showDefaultAspectRatio = typedValue.getBoolean(R.styleable.AspectRatioFrameView_showDefaultAspectRatio, true)
        typedValue.recycle()
        gridAnimator.addUpdateListener { valueAnimator -> gridProgress = valueAnimator.animatedValue as Float; postInvalidateOnAnimation() }
        outlineAnimator.addUpdateListener { valueAnimator -> outlineProgress = valueAnimator.animatedValue as Float; postInvalidateOnAnimation() }
        fillAnimator.addUpdateListener { valueAnimator -> fillProgress = valueAnimator.animatedValue as Float; postInvalidateOnAnimation() }
        aspectAnimator.interpolator = OvershootInterpolator()
        aspectAnimator.addUpdateListener { valueAnimator ->
            rectFraction = valueAnimator.animatedValue as Float
            updateClipPath()
            updateGridRects()
            aspectRatioFrameListener(currentRect)
            postInvalidateOnAnimation()
        }
        aspectAnimator.addListener(AnimatorEndListener({
            // Fade the bars out near the default ratio and back in otherwise.
            if (!showDefaultAspectRatio) {
                // The bars fade in when leaving the default ratio, unless they are already at full
                // target alpha.
                if (!isNearDefault(aspectRatio) && alphaValue != targetAlpha) {
                    if (alphaAnimator.isRunning) {
                        alphaAnimator.cancel()
                    }
                    alphaAnimator.start()
                }
                if (isNearDefault(aspectRatio)) {
                    // Reverse fades from the current alpha down to 0.
                    alphaAnimator.reverse()
                }
            }
        }, {}))
        alphaValue = targetAlpha
        // The field initializer ran with 255, so the range is reset here once targetAlpha is read.
        alphaAnimator.setIntValues(0, alphaValue)
        alphaAnimator.duration = 100L
        alphaAnimator.addUpdateListener { valueAnimator ->
            alphaValue = valueAnimator.animatedValue as Int
            postInvalidateOnAnimation()
        }
    }

    fun setDefaultAspectRatio(ratio: Float) {
        defaultAspectRatio = ratio
    }

    fun setShowDefaultAspectRatio(show: Boolean) {
        showDefaultAspectRatio = show
    }

    override fun onSizeChanged(width: Int, height: Int, previousWidth: Int, previousHeight: Int) {
        super.onSizeChanged(width, height, previousWidth, previousHeight)
        // The size is only known here, so the target is recomputed and the frame slides into
        // place.
        updateTargetRect()
        updateGridRects()
        if (aspectAnimator.isRunning) {
            aspectAnimator.cancel()
        }
        aspectAnimator.start()
    }

    /**
     * Rebuilds the clip path: lerp [currentRect] toward [targetRect] each frame,
     * then subtract the rounded inner region from the filled background so only
     * the letterbox/pillarbox bars (or a border) remain.
     */
    private fun updateClipPath() {
        // Each frame moves currentRect by rectFraction of the gap still left, not of the original
        // gap. For example, left 0 toward 100 at fraction 0.5 gives 50, and then 0.6 gives 50 +
        // 0.6 * 50 = 80. Fraction 1 lands exactly on targetRect, and the overshoot interpolator's
        // values above 1 carry it past the target.
        currentRect.left += rectFraction * (targetRect.left - currentRect.left)
        currentRect.right += rectFraction * (targetRect.right - currentRect.right)
        currentRect.top += rectFraction * (targetRect.top - currentRect.top)
        currentRect.bottom += rectFraction * (targetRect.bottom - currentRect.bottom)
        clipPath.reset()
        if (fillAspectRatioBars) {
            // The filled variant covers the whole view. The border variant covers only the frame
            // grown by lineWidth on each side.
            clipPath.addRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        } else {
            clipPath.addRect(currentRect.left - lineWidth, currentRect.top - lineWidth, currentRect.right + lineWidth, currentRect.bottom + lineWidth, Path.Direction.CW)
        }
        fillPath.reset()
        fillPath.addRoundRect(currentRect, cornerRadius, cornerRadius, Path.Direction.CW)
        // fillPath keeps the rounded frame after this call, and onDraw reuses it for the fill
        // fade.
        clipPath.op(fillPath, Path.Op.DIFFERENCE)
    }

    /**
     * Computes the target rect that letterboxes [aspectRatio] into the current view size.
     * Also insets it by half the outline width for the outline rect.
     */
    private fun updateTargetRect() {
        // Example: a 1920x1080 view at ratio 1 gives frameWidth 1080 and inset 420, so the frame
        // spans left 420 to right 1500. A 1080x1920 view at ratio 1.77 takes the else branch, with
        // inset (1920 - 1080 / 1.77) / 2 ≈ 655.
        val frameWidth = aspectRatio * height
        if (width > frameWidth) {
            val inset = (width - frameWidth) / 2.0f
            targetRect.left = inset
            targetRect.right = width - inset
            targetRect.top = 0.0f
            targetRect.bottom = height.toFloat()
        } else {
            val inset = (height - (width / aspectRatio)) / 2.0f
            targetRect.left = 0.0f
            targetRect.right = width.toFloat()
            targetRect.top = inset
            targetRect.bottom = height - inset
        }
        // Half the outline width keeps the stroke inside the target rect. The outline follows
        // targetRect, not the animated currentRect.
        val lineWidth = outlineWidth / 2.0f
        roundRect.set(targetRect.left + lineWidth, targetRect.top + lineWidth, targetRect.right - lineWidth, targetRect.bottom - lineWidth)
    }

    /**
     * Rebuilds [gridRects] from [currentRect] so lines track animated frame transitions.
     * Each line index produces two RectFs (one vertical, one horizontal).
     */
    private fun updateGridRects() {
        gridRects.clear()
        // The count starts at 1, so a count of zero or below would never reach the break. This
        // guard leaves the list empty instead.
        if (gridCount > 0) {
            var i = 1
            while (true) {
                // Lines sit at i / (gridCount + 1) of the frame. For example, a count of 2 on a
                // 900-wide frame puts them at 300 and 600, each centred on that point by half of
                // lineWidth.
                gridRects.add(RectF(currentRect.left + (currentRect.width() / (gridCount + 1) * i) - lineWidth / 2.0f, currentRect.top + gridPadding, (currentRect.left + (currentRect.width() / (gridCount + 1) * i)) + lineWidth / 2.0f, currentRect.bottom - gridPadding))
                gridRects.add(RectF(currentRect.left + gridPadding, (currentRect.top + (currentRect.height() / (gridCount + 1) * i)) - lineWidth / 2.0f, currentRect.right - gridPadding, currentRect.top + (currentRect.height() / (gridCount + 1) * i) + lineWidth / 2.0f))
                if (i == gridCount) {
                    break
                } else {
                    i++
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The bars are hidden only when default ratios are hidden, the ratio is within 0.01 of the
        // default, and the slide has settled at fraction 1.
        if (showDefaultAspectRatio || !(abs(aspectRatio - defaultAspectRatio) < 0.01 && rectFraction == 1.0f)) {
            paint.style = Paint.Style.FILL
            paint.color = if (fillAspectRatioBars) fillColor else gridColor
            // The border is drawn fully opaque once the alpha animation has reached its target.
            paint.alpha = if (!fillAspectRatioBars && alphaValue == targetAlpha) 255 else alphaValue
            canvas.drawPath(clipPath, paint)
        }
        // Setting the color also resets alpha from the color, so the bar alpha does not carry over
        // to the grid.
        paint.style = Paint.Style.FILL
        paint.color = gridColor
        paint.strokeWidth = lineWidth
        gridRects.forEach {
            // Horizontal line rects are wider than they are tall, so only they pass this
            // test. Horizontal lines grow from the left and vertical ones from the top.
            if (it.width() > it.height()) {
                canvas.drawRect(it.left, it.top, it.left + ((it.right - it.left) * gridProgress), it.bottom, paint)
            } else {
                canvas.drawRect(it.left, it.top, it.right, it.top + ((it.bottom - it.top) * gridProgress), paint)
            }
        }
        if (outlineProgress > 0.0f) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = outlineWidth
            paint.color = outlineColor
            // The outline and fill animators run from 1 to 0, so these layers fade out from fully
            // opaque.
            paint.alpha = (outlineProgress * 255).toInt()
            canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, paint)
        }
        if (fillProgress > 0.0f) {
            paint.style = Paint.Style.FILL
            paint.color = fillColor
            paint.alpha = (fillProgress * 255).toInt()
            canvas.drawPath(fillPath, paint)
        }
    }

    /** Sets how many vertical/horizontal lines to show. 0 hides the grid. */
    fun setGridLines(count: Int) {
        if (count == 0) {
            isClosed = true
            // When the reversed grid animation ends, the listener clears gridCount. Until then the
            // old lines shrink away.
            gridAnimator.removeListener(openAnimatorListener)
            gridAnimator.addListener(openAnimatorListener)
            gridAnimator.reverse()
            return
        }
        if (isClosed) {
            gridAnimator.reverse()
        }
        isClosed = false
        gridCount = count
        updateGridRects()
        // Without this removal, a pending close could zero the new gridCount when it ends.
        gridAnimator.removeListener(openAnimatorListener)
        gridAnimator.start()
    }

    /** Applies the duration to the grid, aspect, outline and fill animators. */
    fun setAnimationDuration(duration: Long) {
        gridAnimator.duration = duration
        aspectAnimator.duration = duration
        outlineAnimator.duration = duration
        fillAnimator.duration = duration
    }

    private fun isNearDefault(input: Float): Boolean {
        return abs(input - defaultAspectRatio) < 0.01
    }

    private val openAnimatorListener: AnimatorEndListener = AnimatorEndListener({
        gridCount = 0
        isClosed = false
        updateGridRects()
        invalidate()
    })
}
