/*
 * Wraps an Android DisplayCutout so callers can read its safe and waterfall insets on any API
 * level, getting 0 or InsetsWrapper.DEFAULT on releases that lack them. Instances come only from
 * wrap, which turns a null cutout into a null wrapper. Equality, hash code and string form all
 * delegate to the wrapped cutout. The nested Api28Impl and Api30Impl classes hold the calls that
 * need those levels and are reached only after an SDK_INT check.
 */
package common;

import android.graphics.Insets;
import android.os.Build;
import android.view.DisplayCutout;

public final class DisplayCutoutWrapper {
    private final DisplayCutout displayCutout;

    private DisplayCutoutWrapper(DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }

    /**
     * The cutout's safe-inset getters exist from API 28; below that each side reports 0 pixels.
     */
    public final int getSafeInsetTop() {
        return Build.VERSION.SDK_INT >= 28 ? Api28Impl.getSafeInsetTop(this.displayCutout) : 0;
    }

    public final int getSafeInsetBottom() {
        return Build.VERSION.SDK_INT >= 28 ? Api28Impl.getSafeInsetBottom(this.displayCutout) : 0;
    }

    public final int getSafeInsetLeft() {
        return Build.VERSION.SDK_INT >= 28 ? Api28Impl.getSafeInsetLeft(this.displayCutout) : 0;
    }

    public final int getSafeInsetRight() {
        return Build.VERSION.SDK_INT >= 28 ? Api28Impl.getSafeInsetRight(this.displayCutout) : 0;
    }

    /**
     * Waterfall insets need API 30; below it the shared DEFAULT value is returned.
     */
    public final InsetsWrapper getWaterfallInsets() {
        return Build.VERSION.SDK_INT >= 30 ? InsetsWrapper.fromInsets(Api30Impl.getWaterfallInsets(this.displayCutout)) : InsetsWrapper.DEFAULT;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Matching on the exact runtime class means only another DisplayCutoutWrapper can be
        // equal; the two cutouts are then compared through ObjectHelper.areEqual.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return ObjectHelper.areEqual(this.displayCutout, ((DisplayCutoutWrapper) obj).displayCutout);
    }

    @Override
    public final int hashCode() {
        DisplayCutout displayCutout = this.displayCutout;
        if (displayCutout == null) {
            return 0;
        }
        return displayCutout.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DisplayCutoutCompat{");
        sb.append(this.displayCutout);
        sb.append("}");
        return sb.toString();
    }

    public static DisplayCutoutWrapper wrap(DisplayCutout displayCutout) {
        if (displayCutout == null) {
            return null;
        }
        return new DisplayCutoutWrapper(displayCutout);
    }

    static class Api28Impl {
        static int getSafeInsetTop(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetTop();
        }

        static int getSafeInsetBottom(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetBottom();
        }

        static int getSafeInsetLeft(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetLeft();
        }

        static int getSafeInsetRight(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetRight();
        }
    }

    static class Api30Impl {
        static Insets getWaterfallInsets(DisplayCutout displayCutout) {
            return displayCutout.getWaterfallInsets();
        }
    }
}
