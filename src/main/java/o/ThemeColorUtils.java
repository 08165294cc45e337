/*
 * Reads theme attributes as colors and color state lists. Each lookup writes the attribute into a
 * shared one-element array, reads it through AttributeArrays.Themed.Reader and recycles the
 * TypedArray in a finally block. getDisabledColor combines both lookups: it prefers the disabled
 * state of a stateful list. Otherwise it takes the plain color and scales its alpha by a float
 * theme attribute read through a per-thread cached TypedValue.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

public final class ThemeColorUtils {
    /**
     * Reused by every lookup; each call overwrites the single slot before obtaining attributes.
     */
    private static final int[] singleAttr = new int[1];
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    static final int[] STATE_CHECKED = {16842912};
    static final int[] STATE_DISABLED = {-16842910};
    static final int[] STATE_EMPTY = new int[0];
    static final int[] STATE_FOCUSED = {16842908};
    static final int[] STATE_PRESSED = {16842919};

    public static int getColor(Context context, int id) {
        int[] attrs = singleAttr;
        attrs[0] = id;
        AttributeArrays.Themed.Reader attributes = new AttributeArrays.Themed.Reader(context, context.obtainStyledAttributes(null, attrs));
        try {
            // Returns 0, a fully transparent color, when the attribute is not set.
            return attributes.array.getColor(0, 0);
        } finally {
            attributes.array.recycle();
        }
    }

    public static ColorStateList getColorStateList(Context context, int attrId) {
        int[] attrs = singleAttr;
        attrs[0] = attrId;
        AttributeArrays.Themed.Reader attributes = new AttributeArrays.Themed.Reader(context, context.obtainStyledAttributes(null, attrs));
        try {
            return attributes.getColorStateList(0);
        } finally {
            attributes.array.recycle();
        }
    }

    // Uses the disabled state color, or else the plain color scaled by the theme's disabledAlpha.
    public static int getDisabledColor(Context context, int i) {
        ColorStateList colorStateList = getColorStateList(context, i);
        if (colorStateList != null && colorStateList.isStateful()) {
            // The list's default color is used when no entry matches the disabled state set.
            return colorStateList.getColorForState(STATE_DISABLED, colorStateList.getDefaultColor());
        }
        ThreadLocal<TypedValue> threadLocal = typedValueCache;
        // One TypedValue per thread is created lazily and then reused, which avoids allocating on
        // every call.
        TypedValue typedValue = threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        context.getTheme().resolveAttribute(16842803, typedValue, true);
        float f = typedValue.getFloat();
        int color = getColor(context, i);
        // Scales the existing alpha by the theme factor; for example, alpha 255 with a factor of
        // 0.5 gives Math.round(127.5) = 128.
        return Colors.withAlpha(color, Math.round(((float) Color.alpha(color)) * f));
    }

    public static void recycleAttributes(Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ThemeStyleables.Theme.attrs);
        try {
            // The finally block recycles the TypedArray even if the read throws.
            obtainStyledAttributes.hasValue(ThemeStyleables.Theme.requiredAttrIndex);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }
}
