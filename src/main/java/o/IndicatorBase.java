/*
 * Reads indicator height, corner radius, animation and color settings from styled attributes when
 * a subclass is constructed, and leaves updateColors to subclasses.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

public abstract class IndicatorBase {

	public int indicatorColors[] = new int[]{};

	public int indicatorHeight;

	public int cornerRadius;

	public int animationDuration;

	public int animationSpeed;

	public int currentColor;

	abstract void updateColors();

	protected IndicatorBase (Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        Resources res = context.getResources();
        int defaultHeight = res.getDimensionPixelSize(2131100225);
        TypedArray a = ((ThemeSupport.StyledAttributes.Loader) null).obtainStyledAttributes(context, attrs, ((StyleableArrays.Indicator) null).attributes, defStyle, defStyleAttr);

        indicatorHeight = UiHelpers.Resolver.getDimensionPixelSize(context, a, 8, defaultHeight);
        // The radius is capped at half the height, so a height of 10 px allows at most 5 px.
        cornerRadius = Math.min(UiHelpers.Resolver.getDimensionPixelSize(context, a, 7, 0), indicatorHeight / 2);
        animationDuration = a.getInt(4, 0);
        animationSpeed = a.getInt(1, 0);

        // Colors come from the theme's colorPrimary when the attribute is absent, from a single
        // color value, or from an int-array resource that must not be empty; every branch leaves
        // at least one entry, which indicatorColors[0] below relies on.
        if (!a.hasValue(2)) {
            indicatorColors = new int[]{UiHelpers.Resolver.resolveColor(context, com.calmezo.camera.utils.R.attr.colorPrimary, Color.WHITE)};
        } else {
            if (a.peekValue(2).type != TypedValue.TYPE_REFERENCE) {
                indicatorColors = new int[]{a.getColor(2, Color.WHITE)};
            } else {
                indicatorColors = context.getResources().getIntArray(a.getResourceId(2, Color.WHITE));
                if (indicatorColors.length == 0) {
                    throw new IllegalArgumentException("indicatorColors cannot be empty when indicatorColor is not used.");
                }
            }
        }
        if (a.hasValue(6)) {
            currentColor = a.getColor(6, Color.WHITE);
        } else {
            currentColor = indicatorColors[0];
            // Without an explicit current color, the first indicator color is dimmed by the
            // theme's disabledAlpha, which is 0.2 if unset. With 0.2 and an opaque color, (int)
            // 51.0 * 255 / 255 gives alpha 51.
            TypedArray tempArray = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
            float alphaValue = tempArray.getFloat(0, 0.2f);
            tempArray.recycle();
            currentColor = ColorHelper.withAlpha(currentColor,
                    (int) (alphaValue * 255) * Color.alpha(currentColor) / 255);
        }
        // Recycled only after every read from a has finished.
        a.recycle();
    }
}
