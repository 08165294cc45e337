/*
 * Draws a horizontal row of dots where the selected dot gets its own color and full opacity. A
 * central x range sized to hold 1, 3 or 5 dots keeps full-size dots, and dots outside it shrink
 * with distance. Resizing or changing the count runs layoutDots, then updateDots, then
 * updateDotPositions. setSelectedPosition either just redraws or runs a 0-to-1 animator; each
 * frame moves the first dot from animStart toward offset, and the rest follow at fixed spacing.
 * updateDotPositions first runs a reflective check comparing two Ints and reports through
 * CheckReporter on a mismatch.
 */
package o

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.calmezo.firstlight.R
import o.AnimatorEndListener as AnimatorCallbacks
import o.IntegrityEvent as CheckFailure
import o.IntegrityReporter as CheckReporter
import kotlin.math.abs

/**
 * attrs is required because init reads every setting from the DotsIndicator styleable.
 */
class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val blurFilter = BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private val dots = arrayListOf<Dot>()
    private val animator: ValueAnimator
    /**
     * Starts at 1, so before any animation the first dot sits exactly at offset.
     */
    private var animationFraction: Float = 1f
    /**
     * Number of dot slots the full-size range spans: 1, 3 or 5, set by layoutDots.
     */
    private var stepCount = 0
    /**
     * Fraction of the view's shorter side used as each dot's radius, 0.3 by default.
     */
    private var radiusPercent: Float = 0.6f / 2
    /**
     * Spacing between neighbouring dot centres, equal to the shorter side.
     */
    private var radius: Float = 0.toFloat()
    private var dotRadius: Float = 0.toFloat()
    /**
     * Target x of the first dot; animStart holds its x when the current animation began, and
     * positions interpolate between the two.
     */
    private var offset: Float = -1f
    private var selectedPosition: Int = 0
    private var previousPosition: Int = 0
    private var dotCount: Int = 0
    /**
     * X range of dot centres drawn at full radius; a dot is treated as visible when its centre
     * lies inside it.
     */
    private var range = 0f..0f
    private var animStart: Float = -1f
    private val inactiveColor: Int
    private val activeColor: Int
    private val ringColor: Int
    private val ringWidth: Float
    /**
     * The float attribute is scaled to 0–255, so 0.5 becomes 127 after truncation.
     */
    private val inactiveAlpha: Int

    init {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener { onAnimationUpdate(this, it) }
        // The listener's two callbacks recompute offset and copy offset into animStart.
        animator.addListener(AnimatorCallbacks({ updateDots() }, { animStart = offset }))
        this.animator = animator

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DotsIndicator, 0, 0)
        inactiveColor = attributes.getColor(R.styleable.DotsIndicator_dotColor, -1)
        // -1 is opaque white and -16777216 is opaque black as ARGB ints.
        activeColor = attributes.getColor(R.styleable.DotsIndicator_selectedDotColor, -16777216)
        ringColor = attributes.getColor(R.styleable.DotsIndicator_ringColor, -1)
        // Runs before the view has a size, so this first layout uses zero dimensions and is redone
        // in onSizeChanged.
        setNumOfDots(attributes.getInteger(R.styleable.DotsIndicator_numOfDots, 3))
        ringWidth = attributes.getDimension(R.styleable.DotsIndicator_ringWidth, 0f)
        inactiveAlpha = (attributes.getFloat(R.styleable.DotsIndicator_inactiveAlpha, 1f) * 255f).toInt()
        animator.duration = attributes.getInteger(R.styleable.DotsIndicator_animationDuration, 200).toLong()
        attributes.recycle()
    }

    /**
     * A zero or negative count leaves no dots, but dotCount still stores the value, which
     * setSelectedPosition uses for bounds.
     */
    fun setNumOfDots(value: Int) {
        dotCount = value
        with(dots) {
            clear()
            if (value > 0) {
                repeat(value) {
                    add(Dot())
                }
            }
        }
        layoutDots()
        postInvalidateOnAnimation()
    }

    fun setRadiusPercent(value: Float) {
        radiusPercent = value
        // Uses the current size, so before layout the radius is 0 until onSizeChanged recomputes
        // it.
        dotRadius = Math.min(width, height) * radiusPercent
        updateDotPositions()
        invalidate()
    }

    fun setSelectedPosition(value: Int) {
        // Out-of-range indexes are ignored, which also covers a view with no dots.
        if (value < 0 || value >= dotCount) {
            return
        }

        previousPosition = selectedPosition
        selectedPosition = value
        // If the target dot is already inside the range, only its color changes. Otherwise a
        // running animation is cancelled before start replays the animator from fraction 0.
        if (range.contains(dots[value].p)) {
            invalidate()
        } else {
            with(animator) {
                if (isRunning) {
                    cancel()
                }
                start()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        layoutDots()
    }

    private fun layoutDots() {
        // The local width is the shorter side and length the longer one.
        val width = Math.min(width, height).toFloat()
        val length = Math.max(this.width, height).toFloat()
        dotRadius = radiusPercent * width
        radius = width
        // n counts how many shorter-side units fit along the long side. For a 100×500 view, n = 5,
        // so the range is 250 ± 100 = 150..350 with 3 slots; n ≤ 3 gives a zero-width range at the
        // centre.
        val n = Math.rint((length / width).toDouble()).toFloat()
        val (range, stepCount) = when {
            n <= 3 -> {
                val center = length / 2
                (center..center) to 1
            }
            n <= 7 -> {
                val center = length / 2
                (center - radius)..(center + radius) to 3
            }
            else -> {
                val center = length / 2
                (center - 2 * radius)..(center + 2 * radius) to 5
            }
        }
        this.range = range
        this.stepCount = stepCount

        // offset is set first and animStart copies it, so no partial animation is left when
        // positions are recomputed.
        updateDots()
        animStart = offset
        updateDotPositions()
    }

    private fun updateDots() {
        // Treated as in range when the index has no dot. When the dot is in range or the selection
        // is 0, the first dot goes to the range start. Otherwise offset moves one radius per index
        // step toward the range. For example, going from 2 to 4 with dot 4 past the end and radius
        // 100 lowers offset by 200.
        val atLeft = dots.getOrNull(selectedPosition)?.let { range.contains(it.p) } ?: true
        val max = Math.max(previousPosition, selectedPosition)
        val min = Math.min(previousPosition, selectedPosition)
        if (atLeft || selectedPosition == 0) {
            offset = range.start
        } else {
            offset += ((if (dots[selectedPosition].p < range.start) radius else -radius) * (max - min))
        }
    }

    private fun updateDotPositions() {
        // Runtime integrity check: on a mismatch it reports and then deliberately crashes.
        val keyChar = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
        val lastCheck = (ClassResolver.resolve(keyChar, 2280 - Gravity.getAbsoluteGravity(0, 0),
                12 - TextUtils.indexOf("", "")) as Class<*>).getField("containsTypeVariable").getLong(null)
        run check@{
            val result: Any?
            if (lastCheck != -1L && lastCheck + 2007L >= SystemClock.elapsedRealtime()) {
                result = (ClassResolver.resolve((ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                        2280 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        12 - Drawable.resolveOpacity(0, 0)) as Class<*>).getField("getArrayClass").get(null)
            } else {
                val b = encodedKeyB[8]
                val b1 = (b + 1).toByte()
                val classNameOut = arrayOfNulls<Any>(1)
                decodeStringA(b.toShort(), b1.toInt(), b1.toInt(), classNameOut)
                val holderClass = Class.forName(classNameOut[0] as String)
                val bytes = encodedKeyB
                val b2 = (-bytes[17]).toByte()
                val b3 = (-bytes[8]).toByte()
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeStringA(b2.toShort(), b3.toInt(), b3.toInt(), methodNameOut)
                var context = holderClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context, the check and comparison are skipped and only the dot layout
                // below runs.
                if (context == null) {
                    return@check
                }
                // Each reflective step rethrows the wrapped cause, so the exception raised inside
                // the invoked code propagates rather than its reflection wrapper.
                val checker = try {
                    (ClassResolver.resolve((-1 - android.os.Process.getGidForName("")).toChar(),
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2280,
                            12 - (KeyEvent.getMaxKeyCode() shr 16)) as Class<*>)
                            .getDeclaredConstructor(Context::class.java).newInstance(context)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // An Int computed by a reflectively named static method from this view; it is
                // passed to containsTypeVariable on the checker.
                val token = try {
                    val args = arrayOf<Any?>(this)
                    val b4 = (encodedKeyA[5] + 1).toByte()
                    val b5 = b4
                    val helperNameOut = arrayOfNulls<Any>(1)
                    decodeStringB(b4.toShort(), b5.toInt(), b5.toShort(), helperNameOut)
                    val helperClass = Class.forName(helperNameOut[0] as String)
                    val b6 = (-encodedKeyA[5]).toByte()
                    val b7 = (-encodedKeyA[5]).toByte()
                    val helperMethodOut = arrayOfNulls<Any>(1)
                    decodeStringB(b6.toShort(), (b6 - 1).toByte().toInt(), b7.toShort(), helperMethodOut)
                    helperClass.getMethod(helperMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                result = try {
                    (ClassResolver.resolve((TextUtils.indexOf("", '0', 0) + 1).toChar(),
                            2280 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 12) as Class<*>)
                            .getMethod("containsTypeVariable", Int::class.javaPrimitiveType).invoke(checker, token)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The result and the current time are stored in static fields, which is what lets
                // calls inside the 2007 ms window take the cached branch.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (ClassResolver.resolve(((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar(),
                        2280 - View.resolveSize(0, 0),
                        12 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)) as Class<*>)
                        .getField("getArrayClass").set(null, result)
                val checkTime: Long = SystemClock.elapsedRealtime()
                (ClassResolver.resolve((-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                        TextUtils.indexOf("", "", 0) + 2280, Color.red(0) + 12) as Class<*>)
                        .getField("containsTypeVariable").set(null, checkTime)
            }
            // Two Ints are read from the same result, and the branch below runs only when they
            // differ.
            val expected = try {
                val expectedKey = TextUtils.getTrimmedLength("").toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                (ClassResolver.resolve(expectedKey,
                        2887 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1),
                        (android.os.Process.myTid() shr 22) + 29) as Class<*>)
                        .getMethod("getComponentType").invoke(result) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actual = try {
                val actualKey = TextUtils.getCapsMode("", 0, 0).toChar()
                val classIndex = 2934 - AndroidCharacter.getMirror('0').code
                val minVolume = AudioTrack.getMinVolume()
                (ClassResolver.resolve(actualKey, classIndex,
                        (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1) + 29) as Class<*>)
                        .getMethod("getArrayClass").invoke(result) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (actual != expected) {
                // The report carries both values, the constant 256 and one detail read from the
                // result.
                val details = ArrayList<Any?>()
                val detail = try {
                    (ClassResolver.resolve((ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                            TextUtils.indexOf("", '0', 0) + 2887,
                            ExpandableListView.getPackedPositionChild(0L) + 30) as Class<*>)
                            .getMethod("containsTypeVariable").invoke(result)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                details.add(detail)
                CheckReporter.report(CheckFailure(actual, expected, 256, details))
                val crash = IntArray(actual)
                val last = actual - 1
                crash[last] = 1
                Toast.makeText(null, crash[actual * last % 2 - 1], 1).show()
            }
        }

        // The first dot sits at the interpolated offset plus padding that centres fewer dots than
        // slots. With 3 slots, 2 dots and radius 100, the padding is 50. Each later dot is one
        // radius past the previous one.
        var offset = 0f
        dots.forEachIndexed { index, dot ->
            val step = if (index == 0) {
                offset = if (dots.size <= stepCount) radius * (stepCount - dots.size).toFloat() / 2f else 0f
                animStart + (this.offset - animStart) * animationFraction
            } else {
                radius
            }
            dot.p = step + offset
            // Dots outside the range shrink linearly with distance to the nearer range edge,
            // relative to the gap from the range end to the right bound, and are clamped at 0.
            // With a gap of 150 and distance 75, r is half of dotRadius.
            dot.r = when {
                range.contains(dot.p) -> dotRadius
                else -> {
                    val distance = Math.min(abs(range.start - dot.p), abs(dot.p - range.endInclusive))
                    Math.max(dotRadius * (1 - distance / (bounds.right - range.endInclusive)), 0f)
                }
            }
            offset = dot.p
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val cy = height / 2f
        dots.forEachIndexed { position, reference ->
            if (ringWidth > 0) {
                with(paint) {
                    style = Paint.Style.STROKE
                    color = ringColor
                    strokeWidth = ringWidth
                    maskFilter = blurFilter
                    if (position == selectedPosition) {
                        alpha = 255
                    } else {
                        alpha = inactiveAlpha
                    }
                    canvas.drawCircle(reference.p, cy, reference.r, this)
                    style = Paint.Style.FILL
                    maskFilter = null
                }
            }

            // Alpha is set after color because setting a color also replaces the paint's alpha.
            if (position == selectedPosition) {
                paint.color = activeColor
                paint.alpha = 255
            } else {
                paint.color = inactiveColor
                paint.alpha = inactiveAlpha
            }

            canvas.drawCircle(reference.p, cy, reference.r, paint)
        }
    }

    /**
     * p is the dot's centre x and r its drawn radius.
     */
    data class Dot(var p: Float = 0f, var r: Float = 0f)

    companion object {

        /**
         * Copies the animated 0..1 value, recomputes every dot position and redraws on each frame.
         */
        private fun onAnimationUpdate(s: DotsIndicator, a: ValueAnimator) {
            s.animationFraction = a.animatedValue as Float
            s.updateDotPositions()
            s.invalidate()
        }

        @JvmField
        val keyIndexA = 9
        /**
         * Read by decodeStringB; each entry shifts one output byte.
         */
        private var encodedKeyA = byteArrayOf(54, 79, 16, -20, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6)
        @JvmField
        val keyIndexB = 216
        /**
         * Read by decodeStringA; each entry shifts one output byte.
         */
        private var encodedKeyB = byteArrayOf(42, -10, -115, 108, -20, 3, -21, -4, -1, -2, 47, -58, -22, -7, 59, -26, -41, -24, 4, -20, 6, -18, -12, 30, -27, -17, 6, -3, -10, -25, -4, -7, 6, -16, -13, 44, -54, -7, -3, -4, -1, -5, -26, 4, -13, -6)

        // Decodes an obfuscated string from encodedKeyB into out[0].
        private fun decodeStringA(seed: Short, lengthKey: Int, start: Int, out: Array<Any?>) {
            // Output length is 26 - 8·lengthKey, so lengthKey 1 gives 18 bytes. The first byte is
            // 97 + 2·start, and each later byte subtracts the next entry, read from index seed + 5
            // onward, and then subtracts 7.
            val data = encodedKeyB
            var index = seed + 4
            val length = 26 - (lengthKey shl 3)
            var value = start * 2 + 97
            val result = ByteArray(length)
            val last = length - 1
            var position: Int
            if (data == null) {
                position = 0
                value = value - last - 7
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                index++
                if (position == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val b = data[index]
                position++
                value = value - b - 7
            }
        }

        // Decodes an obfuscated string from encodedKeyA into out[0].
        private fun decodeStringB(seed: Short, lengthKey: Int, start: Short, out: Array<Any?>) {
            // Output length is 16 - 3·lengthKey and the first byte is 106 - start. Each later byte
            // adds the entry at the current index plus 2, reading from 19 - 15·seed upward.
            var index = 19 - seed * 15
            val data = encodedKeyA
            var value = 106 - start
            val length = 16 - lengthKey * 3
            val result = ByteArray(length)
            var position: Int
            if (data == null) {
                value = length + index + 2
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                result[position] = value.toByte()
                if (++position == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = value + data[index] + 2
                index++
            }
        }
    }
}
