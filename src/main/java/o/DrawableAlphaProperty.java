/*
 * Exposes a Drawable's alpha as an animatable Integer property. Below API 19 the code does not
 * call Drawable.getAlpha; instead it remembers each value it sets in a weak map and reports 255
 * for drawables it has never set.
 */
package o;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property {
    public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();
    /**
     * Weak keys let drawables be garbage-collected, and the map is written only below API 19.
     */
    private final WeakHashMap<Drawable, Integer> alphas = new WeakHashMap<>();

    @Override // android.util.Property
    public final Object get(Object obj) {
        Drawable drawable = (Drawable) obj;
        return Build.VERSION.SDK_INT < 19 ? this.alphas.containsKey(drawable) ? this.alphas.get(drawable) : Integer.valueOf(255) : Integer.valueOf(drawable.getAlpha());
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        Drawable drawable = (Drawable) obj;
        Integer alpha = (Integer) obj2;
        if (Build.VERSION.SDK_INT < 19) {
            this.alphas.put(drawable, alpha);
        }
        // The alpha is applied to the drawable on every API level; the map only serves later
        // reads.
        drawable.setAlpha(alpha.intValue());
    }

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }
}
