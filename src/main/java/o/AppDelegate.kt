package o

import android.content.Context
import android.content.res.Configuration
import android.graphics.RenderEffect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SpinnerAdapter

/**
 * Base class whose default members do nothing, return empty values or report no support.
 */
abstract class AppDelegate {
    /** Margin layout parameters that also carry a gravity. */
    class LayoutParams : ViewGroup.MarginLayoutParams {
        /** Gravity for the view associated with these LayoutParams.  */
        var gravity: Int = 0

        /**
         * Creates a new set of layout parameters. The values are extracted from
         * the supplied attributes set and context.
         *
         * @param c the application environment
         * @param attrs the set of attributes from which to extract the layout
         * parameters' values
         */
        constructor(c: Context, attrs: AttributeSet) : super(c, attrs) {
            gravity = Gravity.NO_GRAVITY
            val a = c.obtainStyledAttributes(
                attrs,
                R.styleable.ActionBarLayout
            )
            // Falls back to NO_GRAVITY when the attribute set has no layout_gravity value.
            gravity = a.getInt(
                R.styleable.ActionBarLayout_android_layout_gravity, Gravity.NO_GRAVITY
            )
            // The styled attributes are recycled once the gravity is read and are not touched
            // afterwards.
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height) {
            // START is relative, so this aligns to the right edge in right-to-left layouts.
            this.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        }

        /**
         * Plain layout params carry no gravity, so it stays NO_GRAVITY.
         */
        constructor(params: ViewGroup.LayoutParams) : super(params) {
            gravity = Gravity.NO_GRAVITY
        }

        constructor(source: LayoutParams) : super(source as ViewGroup.MarginLayoutParams) {
            gravity = Gravity.NO_GRAVITY
            // Margins come from the superclass copy; only gravity needs copying here.
            this.gravity = source.gravity
        }
    }

    interface ActionBarAdapter : SpinnerAdapter {

        fun getDesignInformation(): DesignInformation
        fun getDropDownAdapter(): ActionBarAdapter?
        fun getItemAdapter(): ActionBarAdapter?
        fun getResolver(): TypeResolver

        fun getTitle(): String?
        fun getItemClass(): Class<*>
        fun getItemName(): String
        fun isSelectable(): Boolean
        fun getHint(): String?

        fun getStyle(): Int
        fun getSubtitle(): String?
        fun getSize(): Int
        fun isLoading(): Boolean

        fun getDescription(): Description
        fun getItems(): Array<ItemInfo>

        fun getTypeface(): Typeface
    }

    abstract fun getDisplayOptions(): Int

    /**
     * This throws UnsupportedOperationException unless a subclass overrides it.
     */
    open fun hideOnContentScroll() {
        throw UnsupportedOperationException(
            "Hide on content scroll is not supported in " +
                    "this action bar configuration."
        )
    }

    abstract class RenderEffectSource {

        private var renderEffect: RenderEffect? = null

        protected abstract fun createRenderEffect(): RenderEffect?

        /** Creates the render effect on first use and returns the cached one afterwards. */
        fun renderEffect(): RenderEffect? {
            // A null result is not cached, so createRenderEffect runs again on the next call until
            // it returns non-null.
            return renderEffect ?: createRenderEffect().also { renderEffect = it }
        }

        abstract fun title(): CharSequence
        abstract fun subtitle(): CharSequence
        abstract fun actionView(): View
        abstract fun icon(): Drawable
    }

    internal open fun resetTitle() {}

    /**
     * With no override, no action mode starts and callers receive null.
     */
    open fun startActionMode(supportActionModeCallback: ActionMode.Callback?): ActionMode? {
        return null
    }

    open fun onConfigurationChanged(newConfig: Configuration) {}

    open fun isFloating(): Boolean {
        return false
    }

    open fun setTitle(title: CharSequence?) {}

    open fun setHomeButtonEnabled(enabled: Boolean) {}

    open fun isHomeButtonEnabled(): Boolean {
        return false
    }

    open fun setHideOnContentScrollEnabled(hideOnContentScrollEnabled: Boolean) {}

    open fun setShowHideAnimationEnabled(enabled: Boolean) {}

    open fun isShowing(): Boolean {
        return false
    }

    open fun getThemedContext(): Context? {
        return null
    }

    open fun hasIcon(): Boolean {
        return false
    }

    /**
     * Reports every key event as not handled unless overridden.
     */
    open fun onKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    open fun onKeyShortcut(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
