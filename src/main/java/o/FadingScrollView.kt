/*
 * Turns a horizontal scroll view into a snapping carousel over the children of its single
 * LinearLayout child, shrinking children by their distance from the scroll offset and fading both
 * edges. Each layout of that LinearLayout records every child's scroll offset in items. Each
 * scroll change rescales and translates the children, tracks the child nearest the scroll offset
 * and reports changes through the two callbacks. After a touch is released, the code waits until
 * the scroll stays still for 200 ms and then snaps to the nearest recorded offset, while one
 * animator sets the strength of the edge fade.
 */
package o

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.calmezo.firstlight.R
import kotlin.math.absoluteValue

/**
 * HorizontalScrollView with carousel support.
 */
class FadingScrollView(context: Context, attrs: AttributeSet) : HorizontalScrollView(context, attrs){
    private val items = mutableListOf<Int>() // default scroll position of each item
    /**
     * Filled in child order on each scroll: positive for children at or left of the scroll offset,
     * negative for those right of it.
     */
    private val translations = mutableListOf<Float>() // translation values to return scroll to normal linear position when initially scrolled to item
    /**
     * Index of the child nearest the scroll offset or last selected; -1 until the first scroll or
     * selection.
     */
    private var selectedIndex = -1
    /**
     * Guards onDrawForeground, since the lateinit gradients exist only after onSizeChanged.
     */
    private var sizeInitialized = false
    private var fadingEnabled = true
    /**
     * Set by every scroll change and cleared on touch down, on release and by each settle check,
     * so true means a scroll happened since the last clear.
     */
    private var isDragging = false
    /**
     * True from the first move of a touch until its release; while true, changes of the nearest
     * child may be reported through onItemSelected.
     */
    private var selecting = false
    /**
     * Strength of the edge fade from 0 to 1, multiplied into the paint alpha.
     */
    private var fadeAlpha = 1f
    private lateinit var leftGradient: LinearGradient
    private lateinit var rightGradient: LinearGradient
    /**
     * Latest scrollX, used to keep the foreground fade over the visible edges.
     */
    private var contentInset = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Both starts call setFloatValues first, so only the duration and the update listener of this
     * setup take effect.
     */
    private val animator = ValueAnimator.ofFloat(0.5f, 0.8f).apply {
        duration = 400
        addUpdateListener {
            fadeAlpha = it.animatedValue as Float
            invalidate()
        }
    }
    var onItemSelected: (Int) -> Unit = {}
    /**
     * Receives the absolute index difference between the new nearest child and the previous one;
     * from the initial -1 to index 0 this is 1.
     */
    var onItemOverScrolled: (Int) -> Unit = {}

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FadingScrollView, 0, 0)
        // Reads the first attribute of the FadingScrollView styleable, defaulting to true; it only
        // gates selection callbacks fired while dragging.
        fadingEnabled = a.getBoolean(0, fadingEnabled)
        a.recycle()

        // Every scroll, including the smooth scrolls of snapping, reruns the carousel layout.
        setOnScrollChangeListener { _, scrollX, _, _, _ -> layoutItems(this, scrollX) }

        // Returns the view's own onTouchEvent result, so normal scrolling still runs after the
        // state updates.
        setOnTouchListener { v, event -> handleTouch(this, v, event) }
    }

    private fun stopDragging() { isDragging = false }

    fun isSelectingItem(): Boolean = selecting

    fun setSelectingItem(value: Boolean) { selecting = value }

    /**
     * Throws if the first child is missing or is not a LinearLayout; attach, detach, layout and
     * scroll handling all depend on it.
     */
    private fun getLinearLayout(): LinearLayout {
        // check child view is LinearLayout (HorizontalScrollView can only have 1 child to contain all children)
        return getChildAt(0) as LinearLayout
    }

    /**
     * Rebuilds the item offsets on every layout pass of the LinearLayout, so added or resized
     * children get fresh offsets.
     */
    private val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> setupChildren(this) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getLinearLayout().addOnLayoutChangeListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        getLinearLayout().removeOnLayoutChangeListener(layoutListener)
        super.onDetachedFromWindow()
    }

    // snaps to the item position closest to the current scroll offset
    private fun updateItems() {
        if (items.size <= 0)
            return
        // If every item is at least 100000 px away, items[0] is kept. Example: scrollX 350 and
        // items 0, 300, 600 give distances 350, 50, 250, so 300 wins.
        var closestDistance = 100000
        var closestPosition = items[0]
        items.forEach {
            val distance = (scrollX - it).absoluteValue
            if (distance < closestDistance) {
                closestPosition = it
                closestDistance = distance
            }
        }
        // The scroll is posted to run after the current event, while the fade animates back to
        // full strength.
        post { scrollToItem(closestPosition) }
        if (animator.isRunning)
            animator.cancel()
        animator.setFloatValues(fadeAlpha, 1f)
        animator.start()
    }

    private fun scrollToItem(position: Int) {
        smoothScrollTo(position, 0)
        // indexOf returns the first match, so duplicate offsets resolve to the lowest index.
        selectedIndex = items.indexOf(position)
        onItemSelected(selectedIndex)
    }

    /**
     * Ignores out-of-range indices; clicks pass smoothScroll false, which marks and reports the
     * item without scrolling.
     */
    fun selectItem(index: Int, notifySelection: Boolean = true, smoothScroll: Boolean = true) {
        if (items.size <= 0)
            return
        if (index >= 0 && index < items.size) {
            selectedIndex = index
            if (smoothScroll)
                smoothScrollTo(items[index], 0)
            if (notifySelection)
                onItemSelected(selectedIndex)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        var stopGradient: Float
        // left fade
        stopGradient = ((w - h) / 2f)
        leftGradient = LinearGradient(
                0f, 0f, stopGradient, 0f, intArrayOf(Color.BLACK, Color.TRANSPARENT),
                floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
        // right fade
        stopGradient = ((h + w) / 2f)
        rightGradient = LinearGradient(
                stopGradient, 0f, w.toFloat(), 0f, intArrayOf(Color.TRANSPARENT, Color.BLACK),
                floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
        sizeInitialized = true
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (!sizeInitialized)
            return

        paint.shader = leftGradient
        paint.alpha = (fadeAlpha * 255).toInt()
        // While scrolled, the canvas is in content coordinates; shifting by scrollX keeps both
        // fades on screen.
        canvas.translate(contentInset.toFloat(), 0f)
        canvas.drawRect(0f, 0f, (width - height) / 2f, height.toFloat(), paint)

        paint.shader = rightGradient
        paint.alpha = (fadeAlpha * 255).toInt()
        canvas.drawRect((width + height) / 2f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    companion object {
        private fun setupChildren(scrollView: FadingScrollView) {
            scrollView.items.clear()
            scrollView.getLinearLayout().apply {
                for (i in 0 until childCount) {
                    getChildAt(i).apply {
                        // Each listener captures its own i, so a click selects that child's
                        // position.
                        setOnClickListener { scrollView.selectItem(i, smoothScroll = false) }
                        // Offset where this child's left edge meets the view's left edge, which is
                        // the scrollX that brings it into view.
                        scrollView.items.add(left - scrollView.getLinearLayout().paddingLeft)
                    }
                }
            }
        }

        // left offset of view determines position and scale
        private fun layoutItems(scrollView: FadingScrollView, scrollX: Int) {
            scrollView.contentInset = scrollX
            scrollView.getLinearLayout().apply {
                val totalChildren = this.childCount
                // A child whose offset is this far from scrollX scales to zero.
                val centreX = scrollView.getLinearLayout().width / 2f
                var closestDistance = 10000f
                var closestIndex = -1
                scrollView.translations.clear()
                for (i in 0 until totalChildren) {
                    this.getChildAt(i).apply {
                        val currentDistance = (left - scrollView.getLinearLayout().paddingLeft).toFloat()
                        // Equals |offset - scrollX| truncated to whole pixels, divided by centreX;
                        // for example, offset 600, scrollX 350 and centreX 1000 give 0.25 and a
                        // scaleX of 0.75.
                        val normInverseDistance = (currentDistance.coerceAtLeast(scrollX.toFloat())
                                - currentDistance.coerceAtMost(scrollX.toFloat())).absoluteValue.toInt() / centreX
                        scaleX = (1f - normInverseDistance)
                        // Scaling about the centre opens a gap of this size on each side; for
                        // example, width 200 at 0.25 gives 25. Children right of the scroll offset
                        // get the negated value, so they move left.
                        scrollView.translations.add(normInverseDistance.times(width) / 2f)
                        scrollView.translations[i] =
                                if (currentDistance > scrollX)
                                    -scrollView.translations[i]
                                else
                                    scrollView.translations[i]
                        // A strict comparison means ties keep the lower index.
                        if (normInverseDistance < closestDistance) {
                            closestDistance = normInverseDistance
                            closestIndex = i
                        }
                    }
                }
                for (i in 0 until totalChildren) {
                    // elements on either side of the closest item shift towards it
                    if (i < closestIndex) {
                        var shift = 0f
                        for (k in i until closestIndex)
                            // Child i closes its own gap once, and each child between it and the
                            // closest child closes two. Example: translations 30, 10, 5 with index
                            // 2 closest give child 0 a shift of 30 + 20 + 10 = 60.
                            shift += scrollView.translations[k] * (if (k == i) 1 else 2)
                        val closestTranslation = scrollView.translations[closestIndex]
                        scrollView.getLinearLayout().getChildAt(i).translationX =
                                shift + closestTranslation * (if (closestTranslation > 0f) 2 else 0)
                    }
                    else if (i > closestIndex) {
                        var shift = 0f
                        for (k in closestIndex + 1..i)
                            shift += scrollView.translations[k] * (if (k == i) 1 else 2)
                        val closestTranslation = scrollView.translations[closestIndex]
                        scrollView.getLinearLayout().getChildAt(i).translationX =
                                shift + closestTranslation * (if (closestTranslation < 0f) 2 else 0)
                    }
                    else {
                        scrollView.getLinearLayout().getChildAt(i).translationX = scrollView.translations[i]
                    }
                }
                // onItemSelected fires here only mid-drag, with fading enabled and items recorded.
                if (closestIndex != scrollView.selectedIndex) {
                    scrollView.onItemOverScrolled((closestIndex - scrollView.selectedIndex).absoluteValue)
                    scrollView.selectedIndex = closestIndex
                    if (scrollView.items.isNotEmpty() && scrollView.selecting && scrollView.fadingEnabled)
                        scrollView.onItemSelected(scrollView.selectedIndex)
                }
            }
            // Tells the release handler's settle check that a scroll happened.
            scrollView.isDragging = true
        }

        private fun handleTouch(scrollView: FadingScrollView, v: View, event: MotionEvent): Boolean {
            val wasSelecting = scrollView.selecting
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> scrollView.isDragging = false
                MotionEvent.ACTION_MOVE -> scrollView.selecting = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    scrollView.selecting = false
                    // True here means scrolling happened since the touch went down.
                    if (scrollView.isDragging) {
                        // snap only once the scroll has settled
                        scrollView.postDelayed(object : Runnable {
                            override fun run() {
                                // Each run clears the flag and checks again 200 ms later; the snap
                                // happens only after a 200 ms window with no scroll change.
                                if (scrollView.isDragging) {
                                    scrollView.stopDragging()
                                    scrollView.postDelayed(this, 200)
                                } else {
                                    scrollView.updateItems()
                                }
                            }
                        }, 200)
                    } else {
                        // Without any scroll during the touch, as in a tap, the snap happens at
                        // once.
                        scrollView.updateItems()
                    }
                    // Cleared right after scheduling, so the first check sees only scrolls from
                    // the next 200 ms.
                    scrollView.isDragging = false
                }
            }
            // Dims the fade to 0.6 on a gesture's first move; updateItems later restores it to 1.
            if (!wasSelecting && scrollView.selecting) {
                if (scrollView.animator.isRunning)
                    scrollView.animator.cancel()
                scrollView.animator.setFloatValues(scrollView.fadeAlpha, 0.6f)
                scrollView.animator.start()
            }
            return v.onTouchEvent(event)
        }
    }
}
