/*
 * Maps the RotaryView styleable array and each of its attribute indexes to short names for reading
 * the view's XML attributes.
 */
package o

import com.calmezo.firstlight.R

/** The styleable of `o.RotaryView` (R.styleable.RotaryView and its attributes) under the names that it reads them by. */
class QueryInfo {
    object Styleable {
        /**
         * Pass this array to obtainStyledAttributes. The indexes below are positions in it, so
         * they only fit a TypedArray obtained with this same array.
         */
        @JvmField val RotaryView: IntArray = R.styleable.RotaryView
        @JvmField val backgroundColor = R.styleable.RotaryView_backgroundColor
        @JvmField val transparentColor = R.styleable.RotaryView_transparentColor
        @JvmField val drawables = R.styleable.RotaryView_drawables
        @JvmField val duration = R.styleable.RotaryView_duration
        @JvmField val shape = R.styleable.RotaryView_shape
        @JvmField val stroke = R.styleable.RotaryView_stroke
        @JvmField val rSize = R.styleable.RotaryView_rSize
        @JvmField val overlayColor = R.styleable.RotaryView_overlayColor
        @JvmField val overlayAlpha = R.styleable.RotaryView_overlayAlpha
        @JvmField val text = R.styleable.RotaryView_text
        @JvmField val textSize = R.styleable.RotaryView_textSize
        @JvmField val textRatio = R.styleable.RotaryView_textRatio
        @JvmField val textColor = R.styleable.RotaryView_textColor
        @JvmField val span = R.styleable.RotaryView_span
        @JvmField val mode = R.styleable.RotaryView_mode
        @JvmField val typeface = R.styleable.RotaryView_typeface
    }
}
