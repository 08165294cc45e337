/*
 * Draws a list of drawables as if they were mounted on a turning wheel, using Camera perspective
 * rotations, and lets the user turn the wheel by dragging, flinging or tapping along its long
 * axis. One rotation angle in radians, together with scrollOffset (its fraction of the whole
 * span), describes the wheel. Drags change the angle directly, flings run an OverScroller that
 * onDraw polls each frame, and snaps run a ValueAnimator over scrollOffset. A release after a drag
 * or fling settles on the drawable whose angle is nearest, and the listener then gets
 * onIndexChanged, while onScrolled reports index changes along the way. A second animator lowers
 * depthFactor while a finger is down, and a posted Runnable raises it back to 1 after each snap.
 * Angles are laid out only once the View has a size, in onSizeChanged.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Range
import android.util.TypedValue
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener as SimpleGestureBase
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Needs an AttributeSet, because the init block reads every setting from the styled attributes.
 * The orientation decides whether x or y drives the wheel and which axis the drawables turn about.
 */
class RotaryView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    /**
     * The lower bound of the rotation, in radians;
     * its negation is the margin past the last drawable.
     */
    private val old_min_ang = -PI.toFloat().div(4)

    /**
     * The angular span covered by all [drawables], in radians.
     */
    private var ang_incr = PI.toFloat() * 2

    /**
     * The current rotation, in radians.
     */
    private var rotationAngle = PI.toFloat()

    /**
     * The range [rotationAngle] is clamped to while scrolling.
     */
    private lateinit var angleRange: Range<Float>

    /**
     * The angle of each drawable, in degrees.
     */
    private val angles: ArrayList<Float> = ArrayList()

    /**
     * The index of the selected drawable.
     */
    private var currentIndex = 0

    /**
     * Whether a touch is in progress that should settle on release.
     */
    private var isSnapping = false

    /**
     * The [drawables] rotated around the center using [Camera].
     */
    private val drawables: ArrayList<Drawable> = ArrayList()
    /**
     * The color of the side overlays.
     */
    @ColorInt
    private var backgroundColor: Int = Color.BLACK

    /**
     * The middle color of the edge [LinearGradient].
     */
    @ColorInt
    private var transparentColor: Int = Color.TRANSPARENT


    /**
     * The resource id of the drawables array.
     */
    @DrawableRes
    private var drawableRes: Int = -1

    /**
     * The duration in milliseconds of the animations.
     */
    private var duration = 0
    /**
     * The enumeration governing the orientation
     * of this [RotaryView].
     */
    enum class Mode {
        /**
         * The drawables are laid out vertically.
         */
        VERTICAL,
        /**
         * The drawables are laid out horizontally.
         */
        HORIZONTAL,
        /**
         * Horizontal if this View is wider than tall, vertical otherwise.
         */
        CALCULATED
    }

    /**
     * The orientation read from the attributes.
     */
    private var modeOrientation: Mode = Mode.CALCULATED


    /**
     * Selects which edge lines are drawn (1 to 4 a single edge, 5 all of them).
     */
    private var shapeType = 0

    /**
     * The factor for the transparency of the rotated drawables.
     */
    private var depthFactor = 1.0f

    /**
     * The bounds of each rotating drawable.
     */
    private val clip_bounds = Rect()

    /**
     * The mutable [Matrix] to be use for performing
     * perspective transformations.
     */
    private val perspMatrix: Matrix = Matrix()

    /**
     * The width of the edge lines.
     */
    private var strokeWidth = 0f

    /**
     * The inset applied to [clip_bounds].
     */
    private var boundsInset = 0


    /**
     * The [Paint] object to be use for the main
     * drawing start.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The color gradient
     */
    private lateinit var gradient: LinearGradient


    /**
     * The gesture detector.
     */
    private val detector: GestureDetector

    /**
     * The overScroller.
     */
    private val overScroller = OverScroller(context)

    /**
     * The offset of the scrolling in one of the two
     * directions (depending on the orientation of the View).
     */
    private var scrollOffset = 0.0f

    /**
     * The alpha of the overlays on each side of
     * this RotaryView.
     */
    private var overlayAlpha = 0f

    /**
     * The color of the overlay.
     */
    @ColorInt
    private var overlayColor = Color.TRANSPARENT

    /**
     * Member variable for holding what
     * value overlays have.
     */
    private var hasOverlays = false

    /**
     * The [Camera] that will take care
     * of perspective transformations during
     * rotations.
     */
    private val camera = Camera()

    /**
     * The value of the flingAnimator, used as tilt
     * of the horizontal rotation.
     */
    private var flingValue = 0.0f

    /**
     * The text drawn below the drawables.
     */
    private var text: String? = null

    /**
     * Left x of the text, set by measureText so that the text is centered horizontally.
     */
    private var textX = 0.0f

    /**
     * Baseline y of the text, set by measureText: the point textHeight of the way down the central
     * square, plus half the text height.
     */
    private var textY = 0.0f

    /**
     * Fraction of the central square's side at which the text sits; 0.75 puts it three quarters of
     * the way down.
     */
    private var textHeight = 0.75f

    /**
     * Set on paint right before the text is drawn, which also replaces the alpha left over from
     * the side overlays.
     */
    @ColorInt
    private var textColor = Color.WHITE

    /**
     * Camera offset on y as a fraction of the width, applied only in vertical mode before each
     * drawable is rotated.
     */
    private var span = 0f

    /**
     * Chosen in init from the typeface attribute and applied to paint both when measuring and when
     * drawing the text.
     */
    private var face: Typeface? = null

    /**
     * Read in sp from the attributes, then converted to pixels at the end of the attribute block.
     */
    private var fontSize = 8.0f

    /**
     * Half of the View's length along the orientation.
     */
    private var rSize = 1.0f

    /**
     * Whether the drawables are laid out horizontally.
     */
    private var isAtRight = true

    // region ValueAnimators
    /**
     * The [ValueAnimator] to be use to stop
     * the flingAnimation and complete the
     * translation.
     */
    private val completionAnimator = ValueAnimator()

    /**
     * The [ValueAnimator] for the [depthFactor].
     */
    private val overlayToggle: ValueAnimator

    /**
     * The animator for [flingValue].
     */
    private val flingAnimator = ValueAnimator.ofFloat(
        0f,
        1f
    )
    // endregion

    /**
     * Restores the [depthFactor] after a selection.
     */
    private val r2: Runnable
    /**
     * Member variable for holding the internal listener.
     */
    private var mListener: Listener? = null

    /**
     * Sets the listener
     * for when this is pressed.
     */
    fun setListener(listener: Listener?) {
        mListener = listener
    }


    /**
     * Reads all attributes first, then builds the animators that depend on them, loads the
     * drawables and installs the gesture handling; the animators get their duration only after it
     * has been read.
     */
    init {
        // r2 is a val and is built before anything else; it reads overlayToggle and depthFactor
        // only when it later runs.
        this.r2 = R2Holder(this)
        // obtain the attribute data
        context.obtainStyledAttributes(
            attributeSet,
            QueryInfo.Styleable.RotaryView,
            0,
            0
        ).apply {
            // Color of the side overlays that cover everything outside the central square, drawn
            // at overlayAlpha.
            backgroundColor = getColor(
                QueryInfo.Styleable.backgroundColor,
                Color.BLACK
            )

            // The default here is white, unlike the field's initial transparent value, so an unset
            // attribute gives the edge gradient a white middle.
            transparentColor = getColor(
                QueryInfo.Styleable.transparentColor,
                Color.WHITE
            )

            // Id of an array resource; -1 means none, and only positive ids are loaded below.
            drawableRes = getResourceId(
                QueryInfo.Styleable.drawables,
                -1
            )

            // Shared by the snap, depth and tilt animators, and used as the delay before r2
            // restores the depth.
            duration = getInt(
                QueryInfo.Styleable.duration,
                400
            )

            // Any value outside 1 to 5, including the default 0, draws no edge lines.
            shapeType = getInt(
                QueryInfo.Styleable.shape,
                0
            )

            // Read as an int and widened, so the stroke is a whole number of pixels.
            strokeWidth = getInt(
                QueryInfo.Styleable.stroke,
                0
            ).toFloat()

            // Inset applied on every side of each drawable's bounds in onSizeChanged, read from
            // the attribute at QueryInfo.Styleable.rSize.
            boundsInset = getInt(
                QueryInfo.Styleable.rSize,
                20
            )

            // A transparent overlay color switches the central overlay off through hasOverlays.
            overlayColor = getColor(
                QueryInfo.Styleable.overlayColor,
                Color.TRANSPARENT
            )

            // Used in two ways: as the alpha of the side overlays, and as the depthFactor reached
            // while a finger is down.
            overlayAlpha = getFloat(
                QueryInfo.Styleable.overlayAlpha,
                0.4f
            )

            // May be null, in which case no text is measured or drawn.
            text = getString(
                QueryInfo.Styleable.text
            )

            fontSize = getFloat(
                QueryInfo.Styleable.textSize,
                8.0f
            )

            textHeight = getFloat(
                QueryInfo.Styleable.textRatio,
                0.75f
            )

            textColor = getColor(
                QueryInfo.Styleable.textColor,
                Color.WHITE
            )

            // With the default 0 the vertical-mode camera gets no y offset.
            span = getFloat(
                QueryInfo.Styleable.span,
                0.0f
            )

            // 0 and 1 map to the fixed orientations; the default -1 and every other value fall to
            // CALCULATED, which onSizeChanged resolves from the size.
            modeOrientation = getInt(
                QueryInfo.Styleable.mode,
                -1
            ).let {
                when (it) {
                    0 -> Mode.VERTICAL
                    1 -> Mode.HORIZONTAL
                    else -> Mode.CALCULATED
                }
            }

            // The value 1 picks context.bold; anything else, including the default -1, picks
            // context.regular.
            face = getInt(
                QueryInfo.Styleable.typeface,
                -1
            ).let {
                when (it) {
                    1 -> context.bold
                    else -> context.regular
                }
            }

            // Converts the sp value to pixels using the display metrics; for example, 8 sp with a
            // scaled density of 2 gives 16 px.
            fontSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                fontSize,
                context.resources.displayMetrics
            )
        }.also { array ->
            overlayToggle = ValueAnimator.ofFloat(
                1f,
                overlayAlpha
            )

            // The central overlay is drawn only when a non-transparent color was given.
            hasOverlays = overlayColor != Color.TRANSPARENT

            // Recycled only after overlayAlpha and overlayColor have been used to build the toggle
            // and the flag, since the array cannot be read afterwards.
            array.recycle()
        }

        // obtain the drawables
        if (drawableRes > 0) resources.obtainTypedArray(drawableRes).run {
            // Each entry is read as a resource id, and entries that are not positive ids are
            // skipped, so drawables can end up shorter than the array.
            val cc = length()
            if (cc > 0)  for (i in 0 until cc) {
                val dr = getResourceId(i, -1)
                // mutate gives each drawable its own state, so the alpha and bounds set in onDraw
                // do not leak to other users of the same resource.
                if (dr > 0) this@RotaryView.drawables.add(
                    this@RotaryView.resources.getDrawable(dr, null).mutate()
                )
            }
            recycle()
        }

        // Drives depthFactor; it is created to run from 1 to overlayAlpha, but onDown and r2 reset
        // its values to start from the current depthFactor.
        overlayToggle.addUpdateListener(
            AlphaUpdateHolder(
                this@RotaryView
            )
        )
        overlayToggle.duration = duration.toLong()
        // add the update listener
        flingAnimator.duration = duration.toLong()
        // The listener copies each value into flingValue, which tilts the rotation axis in
        // horizontal mode.
        flingAnimator.addUpdateListener(ScrollUpdateHolder(this@RotaryView))

        // Gestures turn movement along the active axis into rotation; the vertical distance or
        // velocity is used whenever isAtRight is false.
        detector = GestureDetector(context, object : SimpleGestureBase() {
            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val dx = if (isAtRight) distanceX else distanceY

                // A drag of dx pixels turns the wheel by atan(dx / rSize); with rSize 540, a 54 px
                // drag gives atan(0.1), about 0.0997 rad. GestureDetector reports the previous
                // minus the current position, so dragging toward smaller x raises the angle.
                val angle = atan(dx.toDouble() / rSize).toFloat()
                rotationAngle += angle

                // Keeps the angle within a quarter turn beyond the first and last drawable, and
                // scrollOffset is recomputed from the clamped value so the two stay in step.
                rotationAngle = angleRange.clamp(rotationAngle)
                scrollOffset = toStep(rotationAngle)

                // During a drag the index changes only when the angle passes within 5 degrees of a
                // drawable.
                updateCurrentIndex()

                invalidate()
                return true
            }

            // Removes any pending depth restore and fades depthFactor toward overlayAlpha from its
            // present value, so a touch during an animation does not jump.
            override fun onDown(e: MotionEvent): Boolean {
                removeCallbacks(r2)
                overlayToggle.cancel()
                overlayToggle.setFloatValues(
                    depthFactor,
                    overlayAlpha
                )
                overlayToggle.start()
                // Marks the gesture for settling on release; onSingleTapUp clears the flag, which
                // is how onTouchEvent tells a tap from a drag.
                isSnapping = true
                return true
            }

            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Uses the velocity along the active axis, truncated to whole pixels per second.
                fling(if (isAtRight) velocityX.toInt() else velocityY.toInt())
                return true
            }

            // Turns the wheel so that the tapped spot moves toward the center: the tap's offset
            // from the center, as a fraction of rSize, is taken as the sine of the angle to add.
            override fun onSingleTapUp(e: MotionEvent): Boolean {

                val p = if (isAtRight) e.x else e.y
                val r = rSize

                // max minus min is the absolute offset from the center; for rSize 540 and a tap at
                // 810 it is 270, and asin(0.5) gives about 0.524 rad.
                val distance = (max(p, r) - min(p, r))

                var angle = asin(
                    distance / rSize
                )

                // Taps before the center turn the wheel back, so a tap at 270 adds -0.524 rad.
                if (p < rSize) angle = -angle

                settleTo(rotationAngle + angle)

                // Clearing the flag makes onTouchEvent treat this release as a click and skip the
                // delayed settle, because settleTo has already started.
                isSnapping = false
                return true
            }
        })

    }

    /**
     * Recomputes everything that depends on size: orientation, radius, drawable bounds, edge
     * gradient, angles and text position. It then animates to the current index.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // For example, a 1080 by 360 View is horizontal, while a square one is vertical because w
        // > h fails.
        isAtRight = when {
            modeOrientation == Mode.CALCULATED -> w > h
            modeOrientation == Mode.HORIZONTAL -> true
            else -> false
        }

        // Half the length along the active axis, used as the radius for both drag and tap angles.
        rSize = if (isAtRight) w / 2f
        else h / 2f

        // region bounds rotation independent
        if (isAtRight) {
            // The bounds form a square as tall as the View, centered on x = 0, so the camera
            // rotation and the later scale act around the drawable's horizontal center before
            // postTranslate moves it into place.
            clip_bounds.left = -height / 2
            clip_bounds.right = clip_bounds.left + height
            clip_bounds.bottom = height
            clip_bounds.top = 0
        } else {
            // In vertical mode the square is as wide as the View and centered on y = 0, for the
            // same reason along y.
            clip_bounds.left = 0
            clip_bounds.right = w
            clip_bounds.top = -width / 2
            clip_bounds.bottom = clip_bounds.top + width
        }
        // endregion

        val f1 = if (isAtRight) w.toFloat() else 0f

        // The gradient runs along the active axis only, from (0,0) to (w,0) or from (0,0) to
        // (0,h), fading to fully transparent at both ends.
        val f2 = if (isAtRight.not()) h.toFloat() else 0f

        // linear gradient fading out at both ends
        gradient = LinearGradient(
            0f,
            0f,
            f1,
            f2,
            intArrayOf(
                0,
                transparentColor,
                transparentColor,
                0
            ),
            floatArrayOf(
                0f,
                0.33f,
                0.66f,
                1f
            ), Shader.TileMode.CLAMP
        )

        // Every edge of clip_bounds was reassigned above, so this inset never accumulates over
        // repeated size changes; with the default 20 and a height of 360, each drawable is 320 px
        // square.
        clip_bounds.inset(
            boundsInset,
            boundsInset
        )

        // region UI start
        layoutAngles()

        // Runs from the old scrollOffset to the selected drawable's fraction, so after a resize
        // the wheel eases back onto it instead of jumping.
        if (angles.isNotEmpty()) animateTo(
            target = toStep(Math.toRadians(angles[currentIndex].toDouble()).toFloat()),
            onEnd = {}
        )
        // endregion

        text?.let(::measureText)
    }

    /**
     * Spaces the drawables evenly, using an angle that grows with the ratio of the cross axis to
     * the active axis, then derives the total span and the clamp range. rotationAngle is rebuilt
     * from scrollOffset, so the wheel keeps its fraction of the span. Nothing happens while either
     * side is zero.
     */
    private fun layoutAngles() {
        if (width > 0 && height > 0) {
            val w = if (isAtRight) height.toFloat() else width.toFloat()
            val s = if (isAtRight) width else height
            // Example: a 1080 by 360 horizontal View gives 360 / 1080 * 120 = 40 degrees between
            // drawables.
            val angleStep = w.div(s).times(120f)
            // With four drawables the span is 3 * 40 = 120 degrees, about 2.094 rad; a single
            // drawable gives a span of 0, which toStep and onDraw check for.
            ang_incr = Math.toRadians((drawables.lastIndex * angleStep).toDouble()).toFloat()
            // For that example the range is about -0.785 to 2.880 rad.
            angleRange = Range(old_min_ang, ang_incr - old_min_ang)
            rotationAngle = 0f + (scrollOffset * ang_incr)
            angles.clear()
            // Angles are stored in degrees (0, 40, 80 and 120 in the example), while rotationAngle
            // stays in radians.
            for (i in drawables.indices) angles.add(i * angleStep)
            invalidate()
        }
    }


    /**
     * Sets up paint as onDraw will and measures the text bounds to place the text. It uses the
     * current width and height, which is why onSizeChanged measures again after layout.
     */
    private fun measureText(text: String) {

        paint.typeface = face
        paint.textSize = fontSize

        val textBounds = Rect().also {
            paint.getTextBounds(
                text, 0,
                text.length,
                it
            )
        }

        textX = width / 2f - textBounds.width() / 2f
        // In vertical mode, with a 400 by 1000 View, textHeight 0.75 and text 20 px tall, textY is
        // 300 + 300 + 10 = 610.
        textY = textBounds.height() / 2f + if (isAtRight) {
            height * textHeight
        } else (height - width) / 2f + width * textHeight
    }

    /**
     * The main 3D rotation modus operandi of
     * the rotary slider View.
     */
    override fun onDraw(canvas: Canvas) {
        // style + gradient to a Paint
        paint.shader = gradient
        // Full alpha for the edge lines; the gradient's own colors still fade them out at both
        // ends.
        paint.alpha = 255

        // shapeType 1 draws the left edge, 2 the top, 3 the right, 4 the bottom and 5 all four.
        when (shapeType) {
            // left
            1 -> canvas.drawRect(
                0f, 0f, strokeWidth, height.toFloat(),
                paint
            )

            2 -> canvas.drawRect(
                0f, 0f, width.toFloat(), strokeWidth,
                paint
            )

            3 -> canvas.drawRect(
                width - strokeWidth,
                0f, width.toFloat(), height.toFloat(), paint
            )

            4 -> canvas.drawRect(
                0f, height - strokeWidth, width.toFloat(),
                height.toFloat(), paint
            )

            5 -> {
                canvas.drawRect(
                    0f, 0f, strokeWidth, height.toFloat(),
                    paint
                )
                canvas.drawRect(
                    0f, 0f, width.toFloat(), strokeWidth,
                    paint
                )
                canvas.drawRect(
                    width - strokeWidth, 0f, width
                        .toFloat(), height.toFloat(), paint
                )
                canvas.drawRect(
                    0f, height - strokeWidth, width
                        .toFloat(), height.toFloat(), paint
                )
            }
        }
        // reset
        paint.shader = null
        // In horizontal mode the visible part of the wheel is the central square, whose side
        // equals the height, and drawables move along x.
        if (isAtRight) {
            // Setting the color also sets the overlay's alpha from that color's own alpha channel.
            if (hasOverlays) {
                paint.color = overlayColor
                // draw the overlays
                canvas.drawRect(
                    (width - height) / 2f, 0f,
                    (width + height) / 2f, height.toFloat(), paint
                )
            }
            // iterate
            for ((index, drawable) in drawables
                .withIndex()) {

                // The drawable's offset from the current rotation, in degrees; 0 means it faces
                // the viewer.
                val deg = angles[index].toDouble() -
                        Math.toDegrees(rotationAngle.toDouble())

                // Drawables more than a quarter turn away would face backward and are skipped. For
                // a kept drawable with a 120 degree span and deg 40, the scale is (1 - 40/120) *
                // 0.8 + 0.2, about 0.733, and a centered one gets 1.
                if (abs(deg) > 90.0) continue

                // scale shrinks with the distance from the center
                val scale: Double = if (ang_incr == 0f) 1.0
                else (1.0 - abs(deg / Math.toDegrees(ang_incr.toDouble()))) * 0.8f + 0.2f

                // for 3d rotations, you still need a proper 2d perspective
                drawable.bounds = clip_bounds
                // The matrix is refilled from the camera for each drawable, and canvas.save pairs
                // with the restore at the end of the loop, so transforms never build up across
                // drawables.
                perspMatrix.reset()
                canvas.save()

                camera.run {
                    save()
                    // Camera work is done around the View's vertical middle: translate up by half
                    // the height, rotate, then translate back.
                    translate(
                        0f,
                        -height / 2f,
                        0f
                    )
                    // With flingValue 0 there is no Z turn and no X rotation, and all of deg goes
                    // to rotateY; a nonzero flingValue splits deg between the X and Y axes by its
                    // sine and cosine.
                    rotateZ(-flingValue)
                    val tilt = Math.toRadians(flingValue.toDouble())
                    val degF = deg.toFloat()
                    rotateX((degF * sin(tilt)).toFloat())
                    rotateY((degF * cos(tilt)).toFloat())
                    translate(
                        0f,
                        height / 2f,
                        0f)
                    // After this copy, the matrix is scaled and then shifted so that the
                    // drawable's center lands at tx = width/2 + width/2 * sin(deg), for example
                    // 540 + 270 = 810 with width 1080 and deg 30.
                    getMatrix(perspMatrix)
                }

                // calculate delta final x
                val tx = (width / 2).toDouble() +
                        ((width / 2f).toDouble() * sin(Math.toRadians(deg)))
                // scale
                scale.toFloat().let { perspMatrix.postScale(it, it) }
                // translate
                perspMatrix.postTranslate(
                    tx.toFloat(),
                    0f
                )

                // The drawable's alpha then falls with the sine of deg, scaled by depthFactor: at
                // deg 30 it is 127 with depthFactor 1, but 204 while a touch holds depthFactor at
                // 0.4.
                canvas.concat(perspMatrix)
                // set transparency of the drawable
                drawable.alpha = ((1.0 - abs(depthFactor * sin(Math.toRadians(deg)))) * 255.0).toInt()
                // draw our already scaled and transformed drawable
                drawable.draw(canvas)
                // undo our transformations for the next drawable
                camera.restore()
                canvas.restore()
            }

            // start the overlays transform
            paint.color = backgroundColor
            // Overrides the alpha that backgroundColor brought with it; an overlayAlpha of 0.4
            // gives 102.
            paint.alpha = (overlayAlpha * 255).toInt()
            // draw an overlay over our rotating objects
            canvas.drawRect(
                0f, 0f, (width - height)
                    .div(2f), height
                    .toFloat(), paint
            )

            canvas.drawRect(
                (width + height) / 2f,
                0f, width.toFloat(), height.toFloat(), paint
            )

            // While a fling runs, each frame reads the scroller position and maps it back,
            // mirroring the start position in fling: currX 0 means the end of the span, and currX
            // equal to the width means rotation 0.
            if (overScroller
                    .computeScrollOffset()
            ) {
                // update
                scrollOffset = 1 - overScroller.currX.toFloat() /
                        width

                rotationAngle = scrollOffset * ang_incr + 0f
                notifyIndexChanged()
                // Invalidating from onDraw keeps frames coming until computeScrollOffset returns
                // false.
                invalidate()
            }
        } else {
            // Vertical mode mirrors the horizontal branch with the axes swapped: the central
            // square's side equals the width, and drawables move along y.
            if (hasOverlays) {
                paint.color = overlayColor
                // draw the overlays
                canvas.drawRect(
                    0f, (height - width) / 2f,
                    width.toFloat(), (height + width) / 2f, paint
                )
            }

            for ((index, drawable) in drawables
                .withIndex()) {

                val deg = angles[index].toDouble() -
                        Math.toDegrees(rotationAngle.toDouble())

                // Same quarter-turn cut-off and the same scale rule as the horizontal branch.
                if (abs(deg) > 90.0) continue

                // scale shrinks with the distance from the center
                val scale: Double = if (ang_incr == 0f) 1.0
                else (1.0 - abs(deg / Math.toDegrees(ang_incr.toDouble()))) * 0.8f + 0.2f

                // for 3d rotations, you still need a proper 2d perspective
                drawable.bounds = clip_bounds
                perspMatrix.reset()
                canvas.save()

                camera.run {
                    save()
                    // The camera shifts by -width/2 on x and by width * span on y; with span 0,
                    // the vertical placement comes only from ty below.
                    translate(
                        -width / 2f,
                        width * span,
                        0f
                    )

                    val degF = deg.toFloat()
                    // sin(0.0) is 0 and cos(0.0) is 1, so only rotateX(-deg) has an effect, and
                    // flingValue plays no part in this branch.
                    rotateY(-(degF * sin(0.0)).toFloat())
                    rotateX(-(degF * cos(0.0)).toFloat())

                    getMatrix(perspMatrix)
                }

                // scale
                scale.toFloat().let { perspMatrix.postScale(it, it) }

                // ty mirrors tx: for a height of 1000 and deg -30, the center lands at 500 - 250 =
                // 250.
                val ty = (height / 2).toDouble() +
                        ((height / 2f).toDouble() * sin(Math.toRadians(deg)))

                // translate
                perspMatrix.postTranslate(
                    width / 2f,
                    ty.toFloat()
                )


                canvas.concat(perspMatrix)
                drawable.alpha = ((1.0 - abs(depthFactor * sin(Math.toRadians(deg)))) * 255.0).toInt()
                drawable.draw(canvas)

                camera.restore()
                canvas.restore()
            }

            // start the overlays transform
            paint.color = backgroundColor
            paint.alpha = (overlayAlpha * 255).toInt()
            // draw an overlay over our rotating objects
            canvas.drawRect(
                0f,
                0f, width.toFloat(), (height - width)
                    .div(2f), paint
            )

            canvas.drawRect(
                0f,
                (width + height) / 2f, width.toFloat(),
                height.toFloat(), paint
            )
            // Same conversion as the horizontal branch, using currY and the height.
            if (overScroller.computeScrollOffset()) {
                scrollOffset = 1 - overScroller.currY.toFloat() /
                        height

                rotationAngle = scrollOffset * ang_incr + 0f

                notifyIndexChanged()

                invalidate()
            }
        }
        // Text is drawn last so it sits above the drawables and overlays; setting paint.color
        // gives the text the alpha of textColor itself.
        text?.run {
            paint.color = textColor
            paint.typeface = face
            paint.textSize = fontSize
            canvas.drawText(
                this, textX, textY, paint
            )
        }
    }

    /**
     * Called when the pressing-event occurs.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Gesture detector validity
        val gd = detector.onTouchEvent(event)
        // Read after the detector has run, so onSingleTapUp has already had its chance to clear
        // isSnapping for this release.
        val tapped = event?.action == MotionEvent.ACTION_UP && !isSnapping

        when (event?.action) {
            // A drag or fling release posts settle after 10 ms; the flag is cleared either way, so
            // a later event cannot repeat it.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                // from onDown
                if (isSnapping) postDelayed(ReleaseHolder(this), 10)
                isSnapping = false
            }
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any running fling, so the finger takes over at the current
                // angle.
                overScroller.forceFinished(true)
            }
        }
        // perform a click
        if (tapped) super.performClick()
        // The event is consumed only when the detector consumed it; onDown returns true, so a
        // gesture that starts here keeps receiving its events.
        return gd
    }

    /**
     * Animates to the drawable whose angle is
     * nearest to the given angle.
     */
    private fun settleTo(angle: Float) {

        // Stops a fling first, so onDraw does not keep overwriting rotationAngle while the snap
        // animator runs.
        overScroller.forceFinished(true)

        // closest is in degrees, taken from angles, and is converted back to a scroll fraction to
        // serve as the target.
        val closest = nearestAngle(angle)

        animateTo(
            target = toStep(Math.toRadians(closest.toDouble()).toFloat()),
            onEnd = {
                val index = angles
                    .indexOf(closest)
                if (index != currentIndex)
                    currentIndex = index

                mListener?.run {
                    // Called on every settle while a listener is set, even when the index did not
                    // change.
                    onIndexChanged(currentIndex)
                }
            }
        )
    }

    /**
     * Runs completionAnimator from the current scrollOffset to target, replacing any earlier run.
     * onEnd runs when it stops, and r2 is posted duration ms later to bring depthFactor back to 1.
     */
    private fun animateTo(
        target: Float,
        onEnd: () -> Unit
    ) {
        // Listeners are removed before cancel, because cancel reports an end to attached
        // listeners; this stops the earlier run's onEnd and r2 post from firing when a new run
        // starts.
        completionAnimator.removeAllListeners()
        completionAnimator.removeAllUpdateListeners()
        completionAnimator.cancel()
        completionAnimator.setFloatValues(
            scrollOffset,
            target
        )
        completionAnimator.duration = duration.toLong()
        // A fresh update listener is attached on each call, after the old one was removed above.
        completionAnimator.addUpdateListener(SnapUpdateHolder(this))
        completionAnimator.addListener(AnimatorEndListener {
            onEnd()
            postDelayed(r2, duration.toLong())
        })
        completionAnimator.start()
    }

    /**
     * Converts an angle to the ratio of [ang_incr] it covers.
     */
    private fun toStep(angle: Float): Float {
        // With a span of 2.094 rad, an angle of 1.047 rad gives 0.5; a zero span returns 1 for any
        // angle.
        return if (ang_incr != 0f) angle / ang_incr else 1f
    }

    /**
     * Selects the drawable whose angle is within
     * 5 degrees of the current rotation.
     */
    private fun updateCurrentIndex() {
        // Walks angles in order and stops at the first one within 5 degrees; between drawables,
        // nothing changes.
        val currentDegree = Math.toDegrees(rotationAngle.toDouble()).toFloat()

        for ((index, value) in angles.withIndex()) {
            val delta = abs(
                max(currentDegree, value) -
                        min(currentDegree, value)
            )

            // With angles 0, 40 and 80, a rotation of 0.70 rad (about 40.1 degrees) selects index
            // 1.
            if (delta < 5f) {
                if (currentIndex != index) {
                    mListener?.run {
                        // Always reports a step of 1 here, however far the index moved.
                        onScrolled(1)
                    }
                    currentIndex = index
                }
                return
            }
        }
    }
    /**
     * Selects the drawable nearest to the current
     * rotation during a fling.
     */
    private fun notifyIndexChanged() {
        // indexOf gives -1 when angles is empty, because nearestAngle then returns rotationAngle;
        // the check below skips that case.
        val closest = angles.indexOf(nearestAngle(rotationAngle))

        if (closest >= 0 && closest != currentIndex) {
            val upper = max(closest.toFloat(), currentIndex.toFloat())
            val lower = min(closest.toFloat(), currentIndex.toFloat())
            // The number of positions moved; going from index 1 to 4 reports 3.
            val delta = (abs(upper - lower))
                .toInt()
            currentIndex = closest

            mListener?.run {
                onScrolled(delta)
            }
        }
    }

    /**
     * Returns the entry of angles, in degrees, nearest to the given angle in radians. Ties keep
     * the earlier entry, because only a strictly smaller delta replaces it. On an empty list, the
     * current rotationAngle comes back unchanged.
     */
    private fun nearestAngle(angle: Float): Float {
        // convert to degrees
        val currentDegree = Math.toDegrees(angle.toDouble()).toFloat()

        var closest = rotationAngle
        // The first entry is taken unless its difference exceeds this start value.
        var smallest = 100000f

        for (a in angles) {
            val delta = abs(
                max(currentDegree, a) -
                        min(currentDegree, a)
            )

            if (delta < smallest) {
                smallest = delta
                closest = a
            }
        }
        return closest
    }

    /**
     * Replaces the drawables and selects the given position.
     */
    fun setDrawables(
        drawables: ArrayList<Drawable>,
        position: Int
    ) {
        // The position is checked against the new list before anything is replaced, so an invalid
        // one leaves the View unchanged.
        if (position < 0 || position >= drawables.size)
            return

        currentIndex = position

        this.drawables.clear()
        // add the drawables
        for (drawable in drawables)
            // Each drawable is mutated, as in init, so the per-draw alpha and bounds stay local to
            // this View.
            this.drawables.add(drawable.mutate())

        // configure the angles
        layoutAngles()

        // If the View has no size yet, layoutAngles leaves angles as they were; otherwise the
        // wheel animates to position and reports it on arrival.
        if (angles.isNotEmpty()) animateTo(
            target = toStep(Math.toRadians(angles[position].toDouble()).toFloat())
        ) {
            mListener?.run {
                onIndexChanged(currentIndex)
            }
        }
    }

    /**
     * Selects pos either with a snap animation or by jumping straight to its angle; pos must be a
     * valid index into both angles and drawables. Neither path calls onIndexChanged.
     */
    fun setPos(
        pos: Int,
        animate: Boolean = false
    ) {
        if (pos < 0 || pos > angles
                .lastIndex ||
            pos > drawables.lastIndex
        ) return

        currentIndex = pos

        if (animate) {
            animateTo(
                target = toStep(
                    Math.toRadians(angles[pos].toDouble()).toFloat()
                ),
                onEnd = {}
            )
        } else {
            // The direct path sets both rotationAngle and scrollOffset, so later animations and
            // flings start from here.
            rotationAngle = Math.toRadians(angles[pos].toDouble()).toFloat()
            scrollOffset = toStep(rotationAngle)
            invalidate()
        }
    }


    /**
     * Measures at once so the next draw uses the new position; before layout this uses a zero
     * size, and onSizeChanged measures again.
     */
    fun setText(text: String) {
        this.text = text
        measureText(text)
        invalidate()
    }

    private fun fling(velocity: Int) {
        // Stops a running snap from moving scrollOffset; its end listener stays attached, so
        // cancelling a running snap still runs that snap's onEnd and posts r2.
        completionAnimator.removeAllUpdateListeners()
        completionAnimator.cancel()

        overScroller.forceFinished(true)

        if (isAtRight) {
            // The scroller works in pixels. The start is (1 - fraction) * width, the range is 0 to
            // width, and the overscroll is 90% of the quarter-turn margin in the same units. For
            // example, width 1080 at fraction 0.5 starts at 540, and with a 2.094 rad span the
            // overscroll is about 364 px.
            overScroller.fling(
                ((1f - toStep(rotationAngle)) * width).toInt(),
                0,
                velocity,
                0,
                0,
                (toStep(ang_incr) * width).toInt(),
                0,
                0,
                (toStep(-old_min_ang) * 0.9f * width).toInt(),
                0
            )
        } else {
            // Vertical mode applies the same formulas on y, using the height.
            overScroller.fling(
                0,
                ((1f - toStep(rotationAngle)) * height).toInt(),
                0,
                velocity,
                0,
                0,
                0,
                (toStep(ang_incr) * height).toInt(),
                0,
                (toStep(-old_min_ang) * 0.9f * height).toInt()
            )
        }
        // Starts the frames in which onDraw reads the scroller.
        invalidate()
    }

    /**
     * Settles on the nearest drawable as soon as
     * the [OverScroller] has finished, at the latest after 5 seconds.
     */
    private fun settle() {
        // Called through ReleaseHolder after a drag or fling release; it settles at once when no
        // fling is running.
        if (overScroller.isFinished) settleTo(
            rotationAngle
        )
        else object : CountDownTimer(5000, 100) {
            // Polls every 100 ms and settles as soon as the fling ends, then cancels the timer so
            // onFinish does not settle a second time.
            override fun onTick(l: Long) {
                if (overScroller.isFinished) {
                    settleTo(rotationAngle)
                    cancel()
                }
            }

            // After 5 seconds it settles regardless of the scroller.
            override fun onFinish() {
                settleTo(rotationAngle)
            }
        }.start()
    }

    /**
     * Builds the Runnable stored in r2, which fades depthFactor from its current value back to 1
     * through overlayToggle; onDown removes it when a new touch begins.
     */
    object R2Holder {
        operator fun invoke(view: RotaryView) =
            Runnable {
                view.run {

                    val animator = overlayToggle
                    animator.cancel()
                    animator.setFloatValues(
                        depthFactor,
                        1f
                    )
                    animator.start()
                }

            }
    }

    /**
     * Update listener for overlayToggle that copies the animated value into depthFactor and
     * redraws.
     */
    object AlphaUpdateHolder {
        operator fun invoke(t: RotaryView) =

            ValueAnimator.AnimatorUpdateListener { animator ->
                t.apply {
                    depthFactor =
                        animator.animatedValue as Float

                    invalidate()
                }
            }
    }

    /**
     * Builds the Runnable that onTouchEvent posts after a drag or fling release.
     */
    object ReleaseHolder {
        operator fun invoke(view: RotaryView) =

            Runnable { view.settle() }
    }

    /**
     * Wraps a block in an AnimatorListenerAdapter that runs it on end; Android also calls
     * onAnimationEnd after cancel on a running animator, so the block runs then too.
     */
    object AnimatorEndListener {
        operator fun invoke(block: () -> Unit) =

            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    block()
                }
            }
    }

    /**
     * Update listener for flingAnimator that stores the value as flingValue, the tilt used when
     * drawing in horizontal mode.
     */
    object ScrollUpdateHolder {
        operator fun invoke(view: RotaryView) =

            ValueAnimator.AnimatorUpdateListener { animator ->

                val f = animator.animatedValue as Float

                view.apply {

                    flingValue = f

                    invalidate()
                }

            }
    }

    /**
     * Update listener for completionAnimator: it moves scrollOffset, rebuilds rotationAngle from
     * it and lets updateCurrentIndex report index changes during the snap.
     */
    object SnapUpdateHolder {
        operator fun invoke(view: RotaryView) =

            ValueAnimator.AnimatorUpdateListener { animator ->
                view.apply {
                    scrollOffset = animator.animatedValue as Float

                    rotationAngle = 0f + (scrollOffset * ang_incr)

                    updateCurrentIndex()

                    invalidate()
                }
            }
    }


    /**
     * Receives selection events from this View.
     */
    interface Listener {
        /**
         * Called with the current index when a settle, or the animation started by setDrawables,
         * ends.
         */
        fun onIndexChanged(position: Int)

        /**
         * Called during movement, with 1 from drags and snaps, and with the number of positions
         * skipped from flings.
         */
        fun onScrolled(delta: Int)

    }

}
