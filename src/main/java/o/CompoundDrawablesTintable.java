/*
 * Contract for views whose compound drawables take a tint color list and a tint blending mode.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundDrawablesTintable {
    void setSupportCompoundDrawablesTintList(ColorStateList colorStateList);

    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode mode);
}
