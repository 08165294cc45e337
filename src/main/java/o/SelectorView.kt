/*
 * Draws a tappable icon selector that, when collapsed, shows only the selected item's icon in one
 * square at the left end (horizontal) or bottom end (vertical). When expanded, it grows a rounded
 * panel along that axis that shows every item. Taps go to a GestureDetector: onDown accepts only
 * points inside the occupied squares, and onSingleTapUp picks, cycles or expands, reporting
 * through the onItemClicked and onExpanded callbacks. Geometry from onSizeChanged and updateBounds
 * feeds onDraw, which interpolates between the collapsed and expanded rectangles by
 * expandProgress, driven by a single animator. When touch exploration is on at construction, a
 * TouchHelper exposes each item as a virtual accessibility view whose bounds come from the same
 * geometry.
 */
package o

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.OvershootInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.customview.widget.ExploreByTouchHelper
import kotlin.math.min
import com.calmezo.firstlight.R
import android.view.GestureDetector.SimpleOnGestureListener as SimpleGestureBase

class SelectorView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    /**
     * Per-item state. highlighted, animated and contentDescription are mutable, so setHighlight
     * and callers can change them after setItems without rebuilding the list. highlighted only
     * changes the tint of items that are not selectable. animated makes a tap on such an item
     * start its icon as an AnimatedVectorDrawable.
     */
    data class Item private constructor(
        val icon: Drawable,
        val selectedIcon: Drawable?,
        val selectable: Boolean,
        var highlighted: Boolean,
        var animated: Boolean,
        var contentDescription: String) {

        /**
         * The only public constructor: a selectable item with no alternate collapsed icon, no
         * highlight, no animation and an empty description.
         */
        constructor(icon: Drawable) : this(icon, null, true, false, false, "")

    }

    // Style vars

    private val fillColor: Int
    private val strokeColor: Int
    private val strokeWidth: Float
    private val backgroundColor: Int

    private val iconTint: Int
    private val highlightTint: Int
    private val selectedTint: Int

    private val animDuration: Long
    private val expandedRadius: Float
    private val collapsedRadius: Float
    private val iconInset: Int

    /**
     * collapsible adds padding of one tenth of the cross-axis size around the track; horizontal
     * picks the axis the items are laid along and the dimension that sets itemSize.
     */
    private val collapsible: Boolean
    private var horizontal: Boolean
    private val drawBackground: Boolean

    private val collapsedDescription: String
    private val expandedDescription: String
    private val selectionAnnouncement: String

    // Constants

    private val fillAlpha: Int

    // Layout vars

    private var itemSize = 0
    private var padding = 0

    // Rendering vars

    private var expandProgress = 0f

    private var expanded = false
    private var selectedPos = 0

    private var iconRotation = 0f

    private var reversed = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val expandedRect = Rect()
    private val outerRect = RectF()
    private val innerRect = RectF()
    private val trackRect = Rect()
    private val itemBounds = Rect()

    /**
     * Drives expandProgress from its current value toward 1 or 0; its interpolator, duration and
     * update listener are configured in onSizeChanged.
     */
    private val animator = ObjectAnimator.ofFloat(0f, 1f)

    // Data and callbacks

    private var items: List<Item> = listOf()
    private var onItemClicked: (Int) -> Unit = { }
    private var onExpanded: (Boolean) -> Unit = { }

    /**
     * shrinkOnClicked collapses the panel after a new item is picked; expandOnClicked makes a tap
     * on the collapsed view expand it instead of cycling to the next item.
     */
    var shrinkOnClicked = true
    var expandOnClicked = true

    // Gesture detection

    private val gestureDetector: GestureDetector

    /**
     * Non-null only when touch exploration was enabled when the view was built; otherwise hover
     * events go straight to the base View.
     */
    private var touchHelper: TouchHelper? = null

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SelectorView, 0, 0)

        fillColor = typedArray.getColor(R.styleable.SelectorView_fillColor, 0xFFFF0000.toInt())
        strokeColor = typedArray.getColor(R.styleable.SelectorView_strokeColor, 0)
        strokeWidth = typedArray.getDimension(R.styleable.SelectorView_strokeWidth, 0f)
        backgroundColor = typedArray.getColor(R.styleable.SelectorView_backgroundColor, 0)

        iconTint = typedArray.getColor(R.styleable.SelectorView_iconTint, 0xFFFFFFFF.toInt())
        highlightTint = typedArray.getColor(R.styleable.SelectorView_highlightTint, 0xFFFF0000.toInt())
        selectedTint = typedArray.getColor(R.styleable.SelectorView_selectedTint, 0xFF000000.toInt())

        animDuration = typedArray.getInt(R.styleable.SelectorView_animDuration, 400).toLong()
        expandedRadius = typedArray.getDimension(R.styleable.SelectorView_expandedRadius, 20f)
        collapsedRadius = typedArray.getDimension(R.styleable.SelectorView_collapsedRadius, 20f)
        iconInset = typedArray.getDimension(R.styleable.SelectorView_iconInset, 0f).toInt()
        // This works before the remaining fields are set because iconRotation's initializer,
        // declared above, has already run.
        setInnerRotation(typedArray.getFloat(R.styleable.SelectorView_innerRotation, 0f))

        collapsible = typedArray.getBoolean(R.styleable.SelectorView_collapsible, false)
        shrinkOnClicked = typedArray.getBoolean(R.styleable.SelectorView_shrinkOnClicked, true)
        expandOnClicked = typedArray.getBoolean(R.styleable.SelectorView_expandOnClicked, true)
        horizontal = typedArray.getBoolean(R.styleable.SelectorView_horizontal, false)
        drawBackground = typedArray.getBoolean(R.styleable.SelectorView_drawBackground, false)

        collapsedDescription = typedArray.getString(R.styleable.SelectorView_collapsedDescription) ?: ""
        expandedDescription = typedArray.getString(R.styleable.SelectorView_expandedDescription) ?: ""
        selectionAnnouncement = typedArray.getString(R.styleable.SelectorView_selectionAnnouncement) ?: ""

        typedArray.recycle()

        // Caps the fill alpha during expansion, so a translucent fillColor stays translucent
        // however far the animation gets.
        fillAlpha = Color.alpha(fillColor)

        // Activated is the normal state; if a caller clears it, a tap on the collapsed view
        // reports -1 instead of expanding or cycling.
        isActivated = true

        gestureDetector = GestureDetector(context, object : SimpleGestureBase() {
            // Returning false here leaves the whole gesture unhandled, so taps outside the squares
            // the items fill are ignored. With height 400, width 100 and 3 items expanded
            // vertically, only y above 100 is accepted; while collapsed, only y above 300. A
            // disabled view accepts nothing.
            override fun onDown(e: MotionEvent): Boolean {
                return if (!isEnabled) false
                else if (expanded) {
                    if (horizontal) {
                        e.x < height * items.size
                    } else {
                        e.y > height - width * items.size
                    }
                } else {
                    if (horizontal) {
                        e.x < height
                    } else {
                        e.y > height - width
                    }
                }
            }

            // Index i comes from the fixed layout squares, not the animated ones, so a tap during
            // the expand animation still resolves to the square under the finger.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (expanded) {
                    val i = itemIndexAt(e)

                    if (items[i].selectable) {
                        val wasAlreadyActive = i == selectedPos

                        if (i != selectedPos) {
                            setSelectedPos(i)
                            onItemClicked(selectedPos)
                        }

                        // Tapping the already selected item always collapses; a new pick collapses
                        // only when shrinkOnClicked is set. invalidateRoot makes the accessibility
                        // tree reflect the collapsed state.
                        if (wasAlreadyActive || shrinkOnClicked) {
                            collapse()

                            touchHelper?.invalidateRoot()
                        }

                        announceForAccessibility(selectionAnnouncement)

                    } else {
                        // Non-selectable items act as plain buttons: the selection stays unchanged
                        // and the listener receives the tapped index.
                        if (items[i].animated) {
                            (items[i].icon as AnimatedVectorDrawable).start()
                        }

                        onItemClicked(i)
                    }
                } else {
                    if (isActivated) {
                        if (expandOnClicked) {
                            expand()
                        } else {
                            // Cycles the selection with wraparound: with 3 items, selectedPos 2
                            // becomes 3 and then 0.
                            setSelectedPos(selectedPos + 1)
                            if (selectedPos >= items.size) {
                                setSelectedPos(0)
                            }
                            onItemClicked(selectedPos)
                        }
                    } else {
                        onItemClicked(-1)
                    }
                }

                // performClick runs for every tap that gets this far, whichever branch handled it.
                performClick()

                return true
            }
        })

        val a11yMgr = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Checked once at construction, so turning touch exploration on later gives this view no
        // virtual accessibility nodes.
        if (a11yMgr.isTouchExplorationEnabled) {
            touchHelper = TouchHelper()
            ViewCompat.setAccessibilityDelegate(this, touchHelper)
        }
    }

    fun setItems(newItems: List<Item>, startSelected: Int) {
        items = newItems
        // An out-of-range startSelected keeps the previous selection while it still fits, else
        // selects 0.
        if (startSelected >= 0 && startSelected < newItems.size) {
            selectedPos = startSelected
        } else if (selectedPos >= newItems.size) {
            selectedPos = 0
        }
        // Resizes the view along its main axis to (items + 1) squares when there are more than two
        // items, else to one square: height 48 with 4 items gives width 240. The view must already
        // have layoutParams.
        if (horizontal) {
            layoutParams.width = if (items.size > 2) layoutParams.height * (items.size + 1) else layoutParams.height
        } else {
            layoutParams.height = if (items.size > 2) layoutParams.width * (items.size + 1) else layoutParams.width
        }
        requestLayout()
        // updateBounds uses trackRect and itemSize from the last onSizeChanged, so the expanded
        // rectangle follows the new item count right away.
        updateBounds()
        invalidate()
    }

    /**
     * setSelectedPos does not check its argument, so this is how callers learn whether the current
     * index names an item.
     */
    fun hasSelection(): Boolean = selectedPos in items.indices

    fun setSelectedPos(newPos: Int) {
        selectedPos = newPos
        invalidate()
    }

    /**
     * Out-of-range indexes are dropped silently. The flag only shows in the expanded drawing, and
     * only for items that are not selectable.
     */
    fun setHighlight(index: Int, highlight: Boolean) {
        if (index < 0 || index >= items.size) {
            return // Ignore
        }

        items[index].highlighted = highlight
        invalidate()
    }

    fun setInnerRotation(rotation: Float) {
        iconRotation = rotation
        invalidate()
    }

    fun setOnItemClicked(listener: (Int) -> Unit) {
        this.onItemClicked = listener
    }

    fun setOnExpanded(listener: (Boolean) -> Unit) {
        this.onExpanded = listener
    }

    /**
     * Derives all layout from the new size: one square of side itemSize at the left end
     * (horizontal) or bottom end (vertical), inset into trackRect and innerRect. For example,
     * vertical with width 100, height 400, collapsible and stroke 4 gives padding 10, trackRect
     * (10, 310, 90, 390) and innerRect (12, 312, 88, 388).
     */
    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)

        padding = when {
            collapsible && horizontal -> height / 10
            collapsible && !horizontal -> width / 10
            else -> 0
        }

        // spacing shrinks innerRect by half the cross size on each side when reversed is set, and
        // is zero otherwise.
        val spacing = when {
            reversed && horizontal -> height / 2f
            reversed && !horizontal -> width / 2f
            else -> 0f
        }

        itemSize = if (horizontal) height else width

        if (horizontal) {
            outerRect.set(0f, 0f, height.toFloat(), height.toFloat())

            innerRect.set(
                spacing,
                spacing,
                height - spacing,
                height - spacing
            )

            trackRect.set(
                padding,
                padding,
                height - padding,
                height - padding
            )
        } else {
            // The vertical square sits at the bottom: its top is height minus width, and items
            // stack upward from there.
            outerRect.set(
                0f,
                (-width + height).toFloat(),
                width.toFloat(),
                height.toFloat()
            )

            innerRect.set(
                spacing,
                (-width + height) + spacing,
                width - spacing,
                height - spacing
            )

            trackRect.set(
                padding,
                (-width + height) + padding,
                width - padding,
                height - padding
            )
        }

        // Half the stroke is added so that a stroke centred on innerRect's edge stays within
        // trackRect.
        val innerInset = padding + (strokeWidth / 2f).toInt().toFloat()
        innerRect.inset(innerInset, innerInset)

        updateBounds()

        paint.color = fillColor

        animator.interpolator = OvershootInterpolator()
        animator.duration = animDuration
        // Removing listeners first keeps repeated size changes from stacking duplicate listeners,
        // each of which would invalidate again.
        animator.removeAllUpdateListeners()
        animator.addUpdateListener {
            expandProgress = it.animatedValue as Float
            invalidate()
        }
    }

    /**
     * Extends trackRect along the main axis to cover every item. In the vertical example with 4
     * items, the top becomes 310 - 100 * 3 = 10, and the stroke inset gives (12, 12, 88, 388).
     * Horizontally, the right edge becomes trackRect.left + itemSize * items.size.
     */
    private fun updateBounds() {
        val strokeOffset = (strokeWidth / 2f).toInt()

        if (horizontal) {
            expandedRect.set(trackRect.left, trackRect.top, trackRect.left + (itemSize * items.size), trackRect.bottom)
        } else {
            expandedRect.set(trackRect.left, trackRect.top - (itemSize * (items.size - 1)), trackRect.right, trackRect.bottom)
        }

        expandedRect.inset(strokeOffset, strokeOffset)
    }

    override fun onDraw(canvas: Canvas) {
        // With no items nothing is drawn, not even the background, and items[selectedPos] below is
        // never reached.
        if (items.isEmpty()) {
            return
        }

        canvas.drawColor(backgroundColor)

        // Any positive progress draws the expanded panel and returns; negative values from the
        // overshoot while collapsing fall through to the collapsed drawing.
        if (expandProgress > 0f) {
            paint.style = Paint.Style.FILL
            paint.color = fillColor
            // Fades in from alpha 100 at progress 0 to 255 at progress 1, so progress 0.5 gives
            // 177. The min keeps the alpha at or below fillColor's own alpha, including when the
            // overshoot pushes progress past 1.
            paint.alpha = min(fillAlpha, 100 + (155 * expandProgress).toInt())

            // Each edge and the corner radius move linearly from the collapsed innerRect to
            // expandedRect; overshoot above 1 briefly carries them past expandedRect.
            val left = innerRect.left + ((expandedRect.left - innerRect.left) * expandProgress)
            val top = innerRect.top + ((expandedRect.top - innerRect.top) * expandProgress)
            val right = innerRect.right + ((expandedRect.right - innerRect.right) * expandProgress)
            val bottom = innerRect.bottom + ((expandedRect.bottom - innerRect.bottom) * expandProgress)

            val cornerRadius = collapsedRadius + ((expandedRadius - collapsedRadius) * expandProgress)

            outerRect.set(left, top, right, bottom)
            canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, paint)

            if (strokeWidth > 0) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                // Setting the colour also resets the alpha to strokeColor's own, so the outline
                // does not fade with the fill.
                paint.color = strokeColor

                canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, paint)
            }

            canvas.save()

            // The clip trims padding plus the whole stroke off both ends of the main axis, so
            // icons sliding in do not draw over the ends of the outline.
            val clipInset = (padding + strokeWidth).toInt()

            if (horizontal) {
                canvas.clipRect(clipInset, 0, width - clipInset, height)
            } else {
                canvas.clipRect(0, clipInset, width, height - clipInset)
            }

            val lastIndex = items.size - 1
            // Icons are placed back from the panel's moving far edge, so they slide in with it.
            // Horizontal example with height 100, padding 10, no stroke and 4 items at progress 1:
            // the right edge is 410, the last item starts at 300 and item 0 at 0. Vertically, item
            // 0 is lowest and the last item is at the top.
            items.forEachIndexed { index, item ->
                val drawable = item.icon

                // Saving per item keeps each rotation about its own icon centre from adding to the
                // next one.
                canvas.save()

                // Selectable items show which one is picked; non-selectable items show their
                // highlight flag instead.
                if (item.selectable) {
                    drawable.setTint(if (index == selectedPos) selectedTint else iconTint)
                } else {
                    drawable.setTint(if (item.highlighted) highlightTint else iconTint)
                }

                if (horizontal) {
                    val another = (right - padding - (itemSize * (lastIndex - index + 1))).toInt()
                    itemBounds.set(another, 0, another + itemSize, height)
                    itemBounds.inset(iconInset, iconInset)

                    drawable.bounds = itemBounds

                    canvas.rotate(iconRotation, (another + (height / 2f)), (height / 2f))
                } else {
                    val another = (top - padding + (itemSize * (lastIndex - index))).toInt()
                    itemBounds.set(0, another, width, another + itemSize)
                    itemBounds.inset(iconInset, iconInset)

                    drawable.bounds = itemBounds

                    canvas.rotate(iconRotation, (width / 2f), (another + (width / 2f)))
                }

                drawable.draw(canvas)

                canvas.restore()
            }

            canvas.restore()
            // The collapsed icon below is skipped while the panel is visible.
            return
        } else if (drawBackground) {
            paint.style = Paint.Style.FILL
            paint.color = fillColor
            // Progress is zero or negative here, so the alpha is at most 100, and lower during the
            // collapse overshoot: progress -0.1 gives 84.
            paint.alpha = min(fillAlpha, 100 + (155 * expandProgress).toInt())
            canvas.drawRoundRect(innerRect, collapsedRadius, collapsedRadius, paint)

            if (strokeWidth > 0) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                paint.color = strokeColor
                canvas.drawRoundRect(innerRect, collapsedRadius, collapsedRadius, paint)
            }
        }

        // Rotates about the centre of the collapsed square; no save is needed because nothing is
        // drawn after the icon.
        if (horizontal) {
            canvas.rotate(iconRotation, (height / 2f), (height / 2f))
        } else {
            canvas.rotate(iconRotation, (width / 2f), ((height).toFloat() - (width / 2f)))
        }

        paint.alpha = 255

        // When collapsed, only the selected item shows, using its selectedIcon when present and
        // tinted iconTint rather than selectedTint.
        val item = items[selectedPos]
        val drawable = item.selectedIcon ?: item.icon
        drawable.setTint(iconTint)

        if (horizontal) {
            itemBounds.set(0, 0, height, height)
        } else {
            itemBounds.set(0, height - width, width, height)
        }
        itemBounds.inset(iconInset, iconInset)

        drawable.bounds = itemBounds
        drawable.draw(canvas)
    }

    /**
     * All touches go through the gesture detector; a false result on ACTION_DOWN stops the rest of
     * that gesture from reaching this view.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(ev)
    }

    /**
     * Animates from the current progress, so a reversal mid-animation continues smoothly. The
     * animation only runs on a real state change, but onExpanded(true) is reported on every call;
     * collapse below mirrors this toward 0.
     */
    private fun expand() {
        if (!expanded) {
            if (animator.isRunning) {
                animator.cancel()
            }
            animator.setFloatValues(expandProgress, 1f)
            animator.start()
        }

        expanded = true
        onExpanded(true)
    }

    fun collapse() {
        if (expanded) {
            if (animator.isRunning) {
                animator.cancel()
            }
            animator.setFloatValues(expandProgress, 0f)
            animator.start()
        }

        expanded = false
        onExpanded(false)
    }

    /**
     * Maps a touch to an item using fixed squares along the main axis. Horizontally, counting from
     * the left, itemSize 100 and x 250 give 2. Vertically, counting from the bottom, height 400
     * and y 250 give 1. Points outside every square fall back to the current selection.
     */
    private fun itemIndexAt(e: MotionEvent): Int {
        if (horizontal && e.x < itemSize * items.size) {
            for (i in 0 until items.size) {
                if (e.x < itemSize * (i + 1)) {
                    return i
                }
            }
        }
        if (!horizontal && e.y > height - itemSize * items.size) {
            for (i in 0 until items.size) {
                if (e.y > height - itemSize * (i + 1)) {
                    return i
                }
            }
        }

        return selectedPos
    }

    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        // The helper sees hover events first; the base View handles them when there is no helper
        // or the helper does not consume them.
        return touchHelper?.dispatchHoverEvent(event) ?: false || super.dispatchHoverEvent(event)
    }

    /**
     * Exposes each item as a virtual view numbered by its list index for touch exploration.
     */
    private inner class TouchHelper : ExploreByTouchHelper(this@SelectorView) {

        private val bounds = Rect()

        override fun getVirtualViewAt(x: Float, y: Float): Int {
            // While collapsed, the single visible button is virtual view 0
            if (!expanded) {
                return 0
            }
            val lastIndex = items.size - 1
            // Hit testing mirrors onDraw's layout and uses the same animated edge. Both ends are
            // inclusive, so a point on a shared border goes to the lower index, which is checked
            // first.
            if (horizontal) {
                val right = innerRect.right + ((expandedRect.right - innerRect.right) * expandProgress)
                for (i in 0 until items.size) {
                    val start = (right - padding - (itemSize * (lastIndex - i + 1))).toInt()
                    val end = (right - padding - (itemSize * (lastIndex - i))).toInt()
                    if (x >= start && x <= end) {
                        return i
                    }
                }
            } else {
                // bottom holds the interpolated top edge, the same value onDraw calls top, and the
                // squares run downward from it.
                val bottom = innerRect.top + ((expandedRect.top - innerRect.top) * expandProgress)
                for (i in 0 until items.size) {
                    val start = (bottom - padding + (itemSize * (lastIndex - i))).toInt()
                    val end = (bottom - padding + (itemSize * (lastIndex - i + 1))).toInt()
                    if (y >= start && y <= end) {
                        return i
                    }
                }
            }

            // Points beyond every square resolve to the host view itself.
            return ExploreByTouchHelper.HOST_ID
        }

        /**
         * Every index is reported, whether collapsed or not; an empty list reports none.
         */
        override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
            val lastIndex = items.size - 1

                for (i in 0 .. lastIndex) {
                    virtualViewIds.add(i)
                }

        }

        /**
         * While collapsed, every virtual view describes the selected item and has the bounds of
         * the single collapsed square. When expanded, each gets its own description and square,
         * computed as in getVirtualViewAt.
         */
        override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
            val item = items[virtualViewId]

            node.setClassName(SelectorView::class.qualifiedName)
            node.setContentDescription(if (expanded) item.contentDescription else items[selectedPos].contentDescription)

            if (expanded) {
                val lastIndex = items.size - 1
                 if (horizontal) {
                    val right = innerRect.right + ((expandedRect.right - innerRect.right) * expandProgress)
                    val start = (right - padding - (itemSize * (lastIndex - virtualViewId + 1))).toInt()
                    bounds.set(start, 0, start + itemSize, getHeight())
                } else {
                    val bottom = innerRect.top + ((expandedRect.top - innerRect.top) * expandProgress)
                    val start = (bottom - padding + (itemSize * (lastIndex - virtualViewId))).toInt()
                    bounds.set(0, start, getWidth(), start + itemSize)
                }

            } else {
                if (horizontal) {
                    bounds.set(0, 0, getHeight(), getHeight())
                } else {
                    bounds.set(0, getHeight() - getWidth(), getWidth(), getHeight())
                }
            }

            node.setBoundsInParent(bounds)

            // Only selectable items get a click action, labelled with expandedDescription or
            // collapsedDescription to match the current state.
            if (item.selectable) {
                if (expanded) {
                    node.addAction(AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, expandedDescription))
                } else {
                    node.addAction(AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, collapsedDescription))
                }
            }
        }

        /**
         * Returning false means no action on a virtual view is carried out here.
         */
        override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
            return false
        }
    }
}
