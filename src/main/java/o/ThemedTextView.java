/*
 * Text view that, while a boolean theme flag resolves true (its default), takes its line height
 * from a text appearance unless the view's own attributes already give one. Construction and
 * setTextAppearance both feed applyLineHeight, and findValue does the dimension lookups.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ThemedTextView extends CompatTextView {
    public ThemedTextView(Context context) {
        this(context, null);
    }

    public ThemedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ThemedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(PlaybackStateCompat$CustomAction.containsTypeVariable(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        Context context2 = getContext();
        if (RowMatrix.resolveBoolean(context2, 2130904397, true)) {
            Resources.Theme theme = context2.getTheme();
            TypedArray ta = theme.obtainStyledAttributes(attrs, ((ResourceArrays.Styleable) null).textViewAttrs, defStyleAttr, 0);
            // A nonnegative pixel size at index 1 or 2 of the view's own attributes means a line
            // height is already given there, so the text appearance is not consulted.
            boolean useDefaultLineSpacing = (findValue(context2, ta, 1, 2) != -1 ? true : null) != null;
            ta.recycle();
            if (!useDefaultLineSpacing) {
                TypedArray textAppearance = theme.obtainStyledAttributes(attrs, ((ResourceArrays.Styleable) null).textViewAttrs, defStyleAttr, 0);
                // Index 0 holds the referenced text appearance id; -1 means there is none and
                // nothing is applied.
                int textAppearanceResId = textAppearance.getResourceId(0, -1);
                textAppearance.recycle();
                if (textAppearanceResId != -1) {
                    applyLineHeight(theme, textAppearanceResId);
                }
            }
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        // The superclass applies the appearance first, so the line height set afterwards is the
        // one that remains.
        super.setTextAppearance(context, resId);
        if (RowMatrix.resolveBoolean(context, 2130904397, true)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }

    private void applyLineHeight(Resources.Theme theme, int resId) {
        TypedArray textAppearance = theme.obtainStyledAttributes(resId, ((ResourceArrays.Styleable) null).textAppearanceAttrs);
        int lineHeight = findValue(getContext(), textAppearance, 1, 2);
        textAppearance.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    private static int findValue(Context context, TypedArray textAppearance, int... attrs) {
        int value = -1;
        // Only attrs[0] and attrs[1] are read, stopping at the first nonnegative size; if index 1
        // yields -1 and index 2 yields 24 the result is 24, and it is -1 when both miss.
        for (int i = 0; i < 2 && value < 0; i++) {
            value = ResourceDimensions.INSTANCE.getDimensionPixelSize(context, textAppearance, attrs[i], -1);
        }
        return value;
    }
}
