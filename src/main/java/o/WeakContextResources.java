/*
 * Wraps Resources so that each drawable loaded through the superclass is also reported, together
 * with its id and the context, to a callback read from setBackgroundDrawable.getArrayClass().
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

final class WeakContextResources extends setOnDismissListener {
    /**
     * Held weakly so this object never keeps the Context alive; once it is collected, reporting
     * stops.
     */
    private final WeakReference<Context> contextRef;

    public WeakContextResources(Context context, Resources resources) {
        super(resources);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final Drawable getDrawable(int id) throws NotFoundException {
        Drawable drawable = super.createSpecializedTypeReference(id);
        Context context = this.contextRef.get();
        // Reporting is skipped when the load returned null or the context is gone.
        if (!(drawable == null || context == null)) {
            setBackgroundDrawable.getRawType callback = setBackgroundDrawable.getArrayClass().TypeReference;
            if (callback != null) {
                callback.containsTypeVariable(context, id, drawable);
            }
        }
        return drawable;
    }
}
