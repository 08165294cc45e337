/*
 * Draws a filled rounded rectangle whose fill color follows the drawable's state and which can be
 * tinted through a PorterDuff color filter. Bounds changes go through updateRect, which stores the
 * rectangle used by both draw and getOutline, optionally shrunk by padding derived from inset,
 * radius and compatPadding. setFillColor, setTintList, setTintMode and onStateChange recompute the
 * fill color and tint filter from their ColorStateLists, and draw applies the tint only while the
 * paint has no explicit color filter.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

final class RoundRectDrawable extends Drawable {
    /**
     * Shared paint whose color holds the resolved fill color and whose color filter holds only a
     * filter passed to setColorFilter.
     */
    private final Paint paint;
    float radius;
    /**
     * Integer bounds after the optional inset, used for the outline; rectF is the float copy that
     * draw uses.
     */
    private final Rect boundsRect;
    private final RectF rectF;
    ColorStateList fillColor;
    private PorterDuff.Mode tintMode;
    float inset;
    private PorterDuffColorFilter tintFilter;
    private ColorStateList tintList;
    /**
     * The drawn rectangle is only recomputed in updateRect, so after changing applyInset, inset,
     * radius or compatPadding, updateRect must be called again.
     */
    boolean applyInset = false;
    boolean compatPadding = true;

    RoundRectDrawable(ColorStateList color, float radius) {
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.radius = radius;
        // Flag value 5 combines anti-aliasing (1) and dithering (4).
        this.paint = new Paint(5);
        setFillColor(color);
        this.rectF = new RectF();
        this.boundsRect = new Rect();
    }

    final void setFillColor(ColorStateList color) {
        if(color == null) {
            // A null color falls back to a single transparent color, so fillColor is never null
            // afterwards, which onStateChange relies on.
            color = ColorStateList.valueOf(0);
        }

        this.fillColor = color;
        this.paint.setColor(this.fillColor.getColorForState(this.getState(), this.fillColor.getDefaultColor()));
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint paint = this.paint;
        // The tint filter is only applied while no other color filter is set.
        boolean clearColorFilter = false;
        if(this.tintFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(this.tintFilter);
            clearColorFilter = true;
        }

        RectF rect = this.rectF;
        float radius = this.radius;
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Reset so the tint is never mistaken for an explicit filter on the next draw, and a later
        // tint change takes effect.
        if(clearColorFilter) {
            paint.setColorFilter(null);
        }

    }

    final void updateRect(Rect bounds) {
        // Null means recompute from the drawable's current bounds.
        if(bounds == null) {
            bounds = this.getBounds();
        }

        this.rectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        this.boundsRect.set(bounds);
        if(this.applyInset) {
            float verticalPadding = hasOverlappingRendering.TypeReference(this.inset, this.radius, this.compatPadding);
            float horizontalPadding = hasOverlappingRendering.getArrayClass(this.inset, this.radius, this.compatPadding);
            // Rounding up can only shrink the rectangle further: a horizontal padding of 2.3 and a
            // vertical padding of 1.0 shrink each side by 3 and 1 px, so 100x50 bounds become
            // 94x48.
            this.boundsRect.inset((int)Math.ceil(horizontalPadding), (int)Math.ceil(verticalPadding));
            this.rectF.set(this.boundsRect);
        }

    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.updateRect(bounds);
    }

    @Override
    public final void getOutline(Outline outline) {
        // The outline uses the inset rectangle, so it matches the drawn shape.
        outline.setRoundRect(this.boundsRect, this.radius);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final void setTintList(ColorStateList tintList) {
        this.tintList = tintList;
        PorterDuff.Mode mode = this.tintMode;
        PorterDuffColorFilter tintFilter = null;
        // A filter is built only when both list and mode are set, using the color for the current
        // state or 0 if none matches; otherwise the tint is cleared.
        if(tintList != null && mode != null) {
            int color = tintList.getColorForState(this.getState(), 0);
            tintFilter = new PorterDuffColorFilter(color, mode);
        }

        this.tintFilter = tintFilter;
        this.invalidateSelf();
    }

    @Override
    public final void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        ColorStateList tintList = this.tintList;
        PorterDuffColorFilter tintFilter = null;
        if(tintList != null && tintMode != null) {
            int color = tintList.getColorForState(this.getState(), 0);
            tintFilter = new PorterDuffColorFilter(color, tintMode);
        }

        this.tintFilter = tintFilter;
        this.invalidateSelf();
    }

    @Override
    protected final boolean onStateChange(int[] state) {
        int color = this.fillColor.getColorForState(state, this.fillColor.getDefaultColor());
        boolean result;
        // The result reports whether the fill color changed.
        if(color != this.paint.getColor()) {
            result = true;
        } else {
            result = false;
        }

        if(result) {
            this.paint.setColor(color);
        }

        ColorStateList tintList = this.tintList;
        // With both tint list and mode set, the filter is rebuilt and true is returned even if the
        // tint color is unchanged.
        if(tintList != null) {
            PorterDuff.Mode mode = this.tintMode;
            if(mode != null) {
                PorterDuffColorFilter tintFilter = null;
                if(tintList != null && mode != null) {
                    int tintColor = tintList.getColorForState(this.getState(), 0);
                    tintFilter = new PorterDuffColorFilter(tintColor, mode);
                }

                this.tintFilter = tintFilter;
                return true;
            }
        }

        return result;
    }

    @Override
    public final boolean isStateful() {
        ColorStateList list = this.tintList;
        if(list != null && list.isStateful()) {
            return true;
        } else {
            list = this.fillColor;
            return list != null && list.isStateful() || super.isStateful();
        }
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the rounded corners leave transparent pixels.
        return -3;
    }
}
