/*
 * Applies a Bitmap transformation to a Drawable resource: the drawable is converted to a bitmap
 * using Glide's bitmap pool, the wrapped transformation runs on it, and a changed result is
 * wrapped back as a drawable resource. Equality, hash code and the digest all come from the
 * wrapped transformation alone.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public final class DrawableBitmapTransformation implements Transformation<Drawable>
{
    private final Transformation<Bitmap> bitmapTransformation;
    private final boolean required;
    
    public DrawableBitmapTransformation(final Transformation<Bitmap> bitmapTransformation, final boolean required) {
        this.bitmapTransformation = bitmapTransformation;
        this.required = required;
    }
    
    @Override
    public final Resource<Drawable> getArrayClass(final Context context, final Resource<Drawable> resource, final int width, final int height) {
        final BitmapPool bitmapPool = Glide.get(context).containsTypeVariable;
        final Drawable drawable = resource.createSpecializedTypeReference();
        final Resource<Bitmap> bitmapResource = DrawableConverter.convert(bitmapPool, drawable, width, height);
        // A null conversion means the drawable could not be turned into a bitmap; with required
        // set this throws, otherwise the original resource passes through untransformed.
        if (bitmapResource == null) {
            if (this.required) {
                final StringBuilder sb = new StringBuilder("Unable to convert ");
                sb.append(drawable);
                sb.append(" to a Bitmap");
                throw new IllegalArgumentException(sb.toString());
            }
            return resource;
        }
        else {
            final Resource<Bitmap> transformed = this.bitmapTransformation.getArrayClass(context, bitmapResource, width, height);
            // Equality with the input bitmap resource signals that the wrapped transformation made
            // no change.
            if (transformed.equals(bitmapResource)) {
                // Nothing changed: release the intermediate bitmap and keep the original drawable
                transformed.getArrayClass();
                return resource;
            }
            return (Resource<Drawable>)(Object)ResourceDrawables.wrap(context.getResources(), transformed);
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        // The required flag takes no part in equality or hashing, so two instances that differ
        // only in that flag are equal.
        return o instanceof DrawableBitmapTransformation && this.bitmapTransformation.equals((Object)((DrawableBitmapTransformation)o).bitmapTransformation);
    }
    
    @Override
    public final int hashCode() {
        return this.bitmapTransformation.hashCode();
    }
    
    @Override
    public final void containsTypeVariable(final MessageDigest messageDigest) {
        this.bitmapTransformation.containsTypeVariable(messageDigest);
    }
}
