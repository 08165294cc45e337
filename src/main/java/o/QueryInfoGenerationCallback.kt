/*
 * Paints horizontally centered text, optionally over an icon, as a Drawable. The constructor
 * clamps the text scale and sets up one anti-aliased Paint that draw reuses. draw first lays out
 * and paints the icon, then derives the text size from the bounds height and a baseline from the
 * chosen alignment. It paints a stroke pass followed by a fill pass. With cutout set, the glyphs
 * remove the underlying pixels instead of painting over them.
 */
package o

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * Draws text onto a [Canvas], optionally over an icon.
 *
 * @property [text] The [CharSequence] to render.
 * @property [color] The text glyph color in a packed ARGB format.
 *
 */
class QueryInfoGenerationCallback private constructor(
    private val text: CharSequence,
    private val color: Int = Color.WHITE,
    private val strokeColor: Int = Color.TRANSPARENT,
    private val strokeWidth: Float = 1f,
    private var textScale: Float = 0.4f,
    private val alignment: VerticalAlignment = VerticalAlignment.CENTER,
    private val fillBounds: Boolean = true,
    private val icon: Drawable? = null,
    typeface: Typeface? = null,
    private val verticalOffset: Float = 0f,
    private val horizontalOffset: Float = 0f,
    private val cutout: Boolean = false,
    private val multiline: Boolean = false,
) : Drawable() {
    /**
     * Shared by the stroke and fill passes; draw switches its style and color between them.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused on every draw and also given to the icon as its bounds, so the icon and this Rect
     * share one instance.
     */
    private val textBounds = Rect()

    /**
     * Fixes horizontalOffset at 0 and multiline at false when delegating to the private
     * constructor.
     */
    constructor(
        text: CharSequence,
        color: Int = Color.WHITE,
        strokeColor: Int = Color.TRANSPARENT,
        strokeWidth: Float = 1f,
        // The glyph height to bounds height ratio.
        textScale: Float = 0.4f,
        alignment: VerticalAlignment = VerticalAlignment.CENTER,
        fillBounds: Boolean = true,
        icon: Drawable? = null,
        typeface: Typeface? = null,
        verticalOffset: Float = 0f,
        cutout: Boolean = false,
    ) : this(
        text = text,
        color = color,
        strokeColor = strokeColor,
        strokeWidth = strokeWidth,
        textScale = textScale,
        alignment = alignment,
        fillBounds = fillBounds,
        icon = icon,
        typeface = typeface,
        verticalOffset = verticalOffset,
        horizontalOffset = 0f,
        cutout = cutout,
        multiline = false,
    )

    init {
        // A scale above 1 would make the text size exceed the bounds height, so it falls back to
        // the default 0.4; values at or below 1 pass through unchanged.
        if (textScale > 1f) {
            this.textScale = 0.4f
        }

        paint.color = color
        paint.textAlign = Paint.Align.CENTER

        typeface?.also { paint.typeface = it }
    }

    override fun draw(canvas: Canvas) {
        // Icon bounds: the drawable's own bounds, or a centered square of the intrinsic size.
        if (fillBounds) {
            textBounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom)
        } else if (intrinsicHeight > intrinsicWidth) {
            textBounds.set(
                0,
                (intrinsicHeight - intrinsicWidth) / 2,
                intrinsicWidth,
                (intrinsicHeight + intrinsicWidth) / 2,
            )
        } else {
            textBounds.set(
                (intrinsicWidth - intrinsicHeight) / 2,
                0,
                (intrinsicWidth + intrinsicHeight) / 2,
                intrinsicHeight,
            )
        }
        icon?.apply {
            bounds = textBounds
            // Alpha is forced to full on each draw; setAlpha affects only the text paint.
            alpha = 255
            draw(canvas)
        }

        // Example: bounds 200 px tall with scale 0.4 give an 80 px text size, and centered text
        // then sits 80 × 0.4 = 32 px below the middle.
        val textSize = bounds.height() * textScale
        val yText = verticalOffset + when (alignment) {
            VerticalAlignment.CENTER -> bounds.centerY() + textSize * CAP_HEIGHT_RATIO
            VerticalAlignment.TOP -> bounds.top + textSize
            // BOTTOM puts the baseline on the bottom edge, so descenders fall outside the bounds.
            VerticalAlignment.BOTTOM -> bounds.bottom.toFloat()
        }

        if (cutout) {
            // DST_OUT clears destination pixels wherever the glyphs land, in both the stroke and
            // the fill pass.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        }

        // Draw text with STROKE and then FILL.
        paint.textSize = textSize

        // The stroke is painted first so that the fill pass covers its inner half, leaving an
        // outline around each glyph.
        if (strokeColor != Color.TRANSPARENT) {
            paint.style = Paint.Style.STROKE
            paint.color = strokeColor
            paint.strokeWidth = strokeWidth

            drawText(canvas, yText)
        }

        paint.style = Paint.Style.FILL
        // The color is set again here because the stroke pass overwrote it.
        paint.color = color

        drawText(canvas, yText)
    }

    private fun drawText(canvas: Canvas, y: Float) {
        if (multiline) {
            // Each piece from the space split gets its own line, with offsets centered on y: three
            // lines give -1, 0 and +1 steps, and two give -0.5 and +0.5, each step being 0.75 of
            // the font spacing.
            val lines = StringSplitter.split(text, arrayOf(" "), false, 0)
            val midLine = lines.size / 2f
            for ((i, line) in lines.withIndex()) {
                val lineSpacing = 0.75f

                canvas.drawText(
                    line,
                    0,
                    line.length,
                    bounds.centerX() + horizontalOffset,
                    y + ((i - (midLine - .5f)) * paint.fontSpacing * lineSpacing),
                    paint,
                )
            }
        } else {
            canvas.drawText(
                text,
                0,
                text.length,
                bounds.centerX() + horizontalOffset,
                y,
                paint,
            )
        }
    }

    /**
     * Reported as translucent because the text and any cutout leave transparent pixels.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    // Intrinsic size used for measuring; it does not reflect the bounds the text is painted onto.
    override fun getIntrinsicHeight() = 100
    override fun getIntrinsicWidth() = 100

    enum class VerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    companion object {
        // Fraction of the text size by which centered text is moved below the vertical center.
        private const val CAP_HEIGHT_RATIO = 0.4f
    }
}
