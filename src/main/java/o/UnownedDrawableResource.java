/*
 * Wraps a Drawable as a Resource without taking ownership of it, so release leaves the drawable
 * untouched.
 */
package o;

import android.graphics.drawable.Drawable;

final class UnownedDrawableResource extends BaseDrawableResource<Drawable> {
    static Resource<Drawable> wrap(Drawable drawable) {
        // A null drawable gives a null resource, not an empty wrapper.
        return drawable != null ? new UnownedDrawableResource(drawable) : null;
    }

    private UnownedDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final Class<Drawable> getResourceType() {
        // Reports the drawable's runtime class, which may be a Drawable subclass.
        return (Class<Drawable>) drawable.getClass();
    }

    // Four bytes per pixel of the intrinsic size, at least one.
    @Override
    public final int getSizeInBytes() {
        // A 10 by 20 drawable gives 800. A width of -1 with a height of 20 gives -80, which the
        // floor turns into 1.
        return Math.max(1, (drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight()) << 2);
    }

    @Override
    public final void release() {
    }
}
