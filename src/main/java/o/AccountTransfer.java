/*
 * Declares a Drawable setter, a four-int method and a boolean query.
 */
package o;

import android.graphics.drawable.Drawable;

public interface AccountTransfer {
    void TypeReference(Drawable drawable);

    void getArrayClass(int i, int i2, int i3, int i4);

    boolean getComponentType();
}
