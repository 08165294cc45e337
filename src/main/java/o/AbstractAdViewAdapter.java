/*
 * Adapts a translateRGBToLCh that produces Bitmap results into one that produces BitmapDrawable
 * results, using the Resources given at construction. getComponentType is passed straight to the
 * wrapped instance. getArrayClass runs the wrapped call first, then passes its result and the
 * Resources to SynchronizationException.createSpecializedTypeReference.
 */
package o;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public final class AbstractAdViewAdapter<DataType> implements translateRGBToLCh<DataType, BitmapDrawable> {
    private final Resources resources;
    private final translateRGBToLCh<DataType, Bitmap> delegate;

    /**
     * Both arguments are required: a null for either throws NullPointerException, so no instance
     * exists with a missing collaborator.
     */
    public AbstractAdViewAdapter(Resources resources, translateRGBToLCh<DataType, Bitmap> delegate) {
        if (resources == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.resources = resources;
        if (delegate != null) {
            this.delegate = delegate;
            return;
        }
        throw new NullPointerException("Argument must not be null");
    }

    @Override // o.translateRGBToLCh
    public final boolean getComponentType(DataType source, translateRGBToLAB options) throws IOException {
        return this.delegate.getComponentType(source, options);
    }

    @Override // o.translateRGBToLCh
    public final init$app_release<BitmapDrawable> getArrayClass(DataType source, int i, int i2, translateRGBToLAB options) throws IOException {
        return SynchronizationException.createSpecializedTypeReference(this.resources, this.delegate.getArrayClass(source, i, i2, options));
    }
}
