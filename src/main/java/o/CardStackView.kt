/*
 * Draws a fanned stack of bitmap cards in which each new card lands on top and every older card is
 * pushed one step back: rotated, shifted, shrunk and faded. addBitmap crops and scales a bitmap
 * into a Card, and a ValueAnimator then drives every card's applyProgress from 0 to 1. Once a step
 * is committed, each card's current matrix becomes its base, so the next animation continues from
 * there. onSizeChanged fixes the card size and rebuilds the stack through layoutCards, which
 * replays each card's past steps. The list is ordered oldest first and drawn in that order, and
 * the view recycles the bitmaps it owns.
 */
package o

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.calmezo.firstlight.R
import o.AnimatorEndListener as AnimationCallbacks

/**
 * 自定义卡片叠放视图，支持连续前推的动画效果
 */
class CardStackView(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    /**
     * Holds one bitmap and the matrix that places it; a step is applied as a delta on top of
     * baseMatrix, which is only advanced when a step is committed.
     */
    class Card(
        var bitmap: Bitmap
    ) {
        val baseMatrix = Matrix()
        val currentMatrix = Matrix()

        /**
         * 1.25 marks a card that has never been stepped; any value above 1 makes the next step
         * fade it in from 0 rather than fade it down.
         */
        var prevScale = 1.25f
        var scale = 1.25f

        init {
            computeBaseMatrix()
        }

        /**
         * Sets the resting pose that the first full step undoes: the -5 degree turn and the
         * negative shift are cancelled by applyProgress(1f), leaving the 1.2 scale times 0.9.
         */
        private fun computeBaseMatrix() {
            baseMatrix.set(Matrix())
            baseMatrix.postRotate(-5f, bitmap.width / 2f, bitmap.height / 2f)
            baseMatrix.postTranslate(0f, 0f)
            baseMatrix.postTranslate(-bitmap.width * 0.235f, -bitmap.height * 0.13f)
            baseMatrix.postScale(1.2f, 1.2f)
            currentMatrix.set(baseMatrix)
        }

        /**
         * Progress 0 reproduces baseMatrix and 1 is one full push back, so every committed step
         * compounds another rotation, shift and 0.9 shrink onto the card.
         */
        fun applyProgress(progress: Float) {
            currentMatrix.set(baseMatrix)

            currentMatrix.postRotate(5f * progress, bitmap.width / 2f, bitmap.height / 2f)
            currentMatrix.postTranslate(bitmap.width * 0.235f * progress, bitmap.height * 0.13f * progress)

            val s = 1f - 0.1f * progress
            currentMatrix.postScale(s, s)

            // Gives the fade sequence 1.25, then 1, 0.75, 0.5, 0.25 and 0 after successive full
            // steps; onDraw turns this into alpha.
            scale = if (prevScale > 1f) progress else prevScale - (0.25f * progress)
        }

        /**
         * Rebuilds the card at a new size from scratch and replays i + 1 committed steps; when i
         * is -1 the range is empty and the card stays unstepped.
         */
        fun resize(newWidth: Float, newHeight: Float, i: Int) {
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth.toInt(), newHeight.toInt(), false)
            computeBaseMatrix()
            prevScale = 1.25f
            scale = 1.25f

            for (j in 0..i) {
                applyProgress(1f)
                baseMatrix.set(currentMatrix)
                prevScale = scale
            }
        }
    }

    private val cards = mutableListOf<Card>()

    private var cardWidth = 0f
    private var cardHeight = 0f
    private val aspectRatio: Float

    private val clipPath = Path()
    private val transformedPath = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val cornerRadius: Float

    private val animator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Set when a card is added during a running animation, so the end callback relays out every
     * card instead of committing a half-applied pose.
     */
    private var pendingRefresh = false

    fun update(animation: ValueAnimator) {
        applyAnimation(animation)
    }

    /**
     * Every card is recomputed from its own baseMatrix on each frame, so frames never accumulate.
     */
    private fun applyAnimation(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        for (card in cards) {
            card.applyProgress(progress)
        }
        invalidate()
    }
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CardStackView)
        paint.color = a.getColor(R.styleable.CardStackView_borderColor, Color.TRANSPARENT)
        paint.strokeWidth = a.getDimension(R.styleable.CardStackView_borderWidth, 0f)
        paint.style = Paint.Style.STROKE

        // A missing or malformed value such as "3x4" falls back to 0.75, the same value as the
        // default "3:4".
        val ratio = a.getString(R.styleable.CardStackView_aspectRatio) ?: "3:4"
        val parts = ratio.split(":")
        aspectRatio = if (parts.size == 2) {
            try {
                parts[0].toFloat() / parts[1].toFloat()
            } catch (e: NumberFormatException) {
                0.75f
            }
        } else 0.75f

        val animDuration = a.getInteger(R.styleable.CardStackView_animationDuration, 1000).toLong()
        cornerRadius = a.getDimension(R.styleable.CardStackView_cornerRadius, 5f)

        a.recycle()

        animator.duration = animDuration
        animator.addUpdateListener(::update)
        // The first callback drops the oldest cards; the second either rebuilds the stack after a
        // pending add or commits each card's current pose and fade as its new base.
        animator.addListener(AnimationCallbacks(
            { trimCards() },
            {
                if (pendingRefresh) {
                    pendingRefresh = false
                    layoutCards()
                } else {
                    for (card in cards) {
                        card.baseMatrix.set(card.currentMatrix)
                        card.prevScale = card.scale
                    }
                }
            }
        ))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, a 1000x800 view gives a card height of 700 and, with a ratio of 0.75, a
        // card width of 525.
        cardHeight = width.coerceAtLeast(height) * 0.7f
        cardWidth = cardHeight * aspectRatio
        clipPath.reset()
        clipPath.addRoundRect(
            0f, 0f, cardWidth, cardHeight,
            cornerRadius, cornerRadius, Path.Direction.CW
        )
        layoutCards()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.translate((width - cardWidth) / 2f,
            (height - cardHeight) / 2f)
        for (card in cards) {
            canvas.save()

            // Clamps the fade level to 0..255, so a scale of 0.75 gives alpha 191 and the
            // unstepped 1.25 gives 255.
            paint.alpha = when {
                card.scale < 0f -> 0
                card.scale >= 1f -> 255
                else -> (card.scale * 255f).toInt()
            }

            // The rounded rectangle is defined in card space, so it is mapped through the same
            // matrix as the bitmap to clip and outline the card.
            clipPath.transform(card.currentMatrix, transformedPath)
            canvas.clipPath(transformedPath)
            canvas.drawBitmap(card.bitmap, card.currentMatrix, paint)
            // Resets alpha so the border and the next card do not inherit this card's fade.
            paint.alpha = 255

            if (paint.strokeWidth > 0f) {
                canvas.drawPath(transformedPath, paint)
            }
            canvas.restore()
        }
    }

    /**
     * 添加卡片，触发动画效果（所有卡片一起往前推）
     */
    fun addBitmap(src: Bitmap, animate: Boolean) {
        // The source bitmap is owned by the view afterwards: it is either kept as the card's
        // bitmap or recycled here.
        val bitmap = cropToAspect(src)

        val w = cardWidth
        val h = cardHeight

        if (w > 0 && h > 0) {
            val scaled = Bitmap.createScaledBitmap(bitmap, w.toInt(), h.toInt(), false)
            cards.add(Card(scaled))
            // Cropping or scaling to the shape or size that a bitmap already has gives that bitmap.
            if (bitmap !== scaled) bitmap.recycle()
        } else {
            cards.add(Card(bitmap))
        }
        if (src !== cards.last().bitmap) src.recycle()


        // Before the first layout there is no size to animate in, so each card is stepped and
        // committed at once; layoutCards later rebuilds them all.
        if (cardWidth <= 0 || cardHeight <= 0) {
            for (card in cards) {
                card.applyProgress(1f)
                card.baseMatrix.set(card.currentMatrix)
                card.prevScale = card.scale
            }
        } else if (animate) {
            // Returns before trimming, because trimming is handled by the animator callbacks, and
            // an add during a running animation is folded into a full relayout.
            if (animator.isRunning) {
                pendingRefresh = true
            } else {
                animator.start()
            }
            return
        } else {
            for (card in cards) {
                card.applyProgress(1f)
                card.baseMatrix.set(card.currentMatrix)
                card.prevScale = card.scale
            }
        }
        trimCards()
        invalidate()
    }

    fun clear() {
        for (card in cards) {
            card.bitmap.recycle()
        }
        cards.clear()
        postInvalidateOnAnimation()
    }

    /**
     * Removes the oldest cards from the bottom of the stack, recycling their bitmaps, until at
     * most four remain.
     */
    private fun trimCards() {
        val MAX_CARDS = 4
        while (cards.size > MAX_CARDS) {
            cards[0].bitmap.recycle()
            cards.removeAt(0)
        }
    }

    private fun layoutCards() {
        var countTemp = 0
        for (card in cards) {
            // Card k of n replays n - 1 - k steps, so the newest card is left unstepped and the
            // started animation adds one step to every card.
            card.resize(cardWidth, cardHeight, cards.size - 1 - countTemp - 1)
            countTemp++
        }
        animator.start()
    }

    /**
     * Center-crops to aspectRatio. For example, 1200x900 at 0.75 trims 262 pixels from each side
     * to leave a width of 676, and 600x1000 trims 100 from the top and the bottom to leave a
     * height of 800.
     */
    private fun cropToAspect(src: Bitmap): Bitmap {
        var bitmap = src
        if (bitmap.width <= 1 || bitmap.height <= 1) return bitmap

        val srcRatio = bitmap.width.toFloat() / bitmap.height

        if (srcRatio >= aspectRatio) {
            val x = ((bitmap.width - bitmap.height * aspectRatio) / 2f).toInt()
            bitmap = Bitmap.createBitmap(bitmap, x, 0, bitmap.width - x * 2, bitmap.height)
        } else {
            val y = ((bitmap.height - bitmap.width / aspectRatio) / 2f).toInt()
            bitmap = Bitmap.createBitmap(bitmap, 0, y, bitmap.width, bitmap.height - y * 2)
        }
        return bitmap
    }

}
