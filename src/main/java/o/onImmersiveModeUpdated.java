/*
 * Decodes ImageDecoder.Source inputs into bitmaps. The generic decode casts its argument to a
 * Source and delegates to the typed decode. That decode calls ImageDecoder.decodeBitmap with a
 * setTrackingTouch built from the requested size and options, then wraps the bitmap in a
 * requestBannerAd together with this instance's single setText.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public final class onImmersiveModeUpdated implements translateRGBToLCh
{
    private final setMaximumScale cacheBuilder;
    
    public onImmersiveModeUpdated() {
        this.cacheBuilder = new setText();
    }
    
    @Override
    public final boolean handles(final Object o, final translateRGBToLAB translateRGBToLAB) throws IOException {
        // This accepts any object, so a caller passing something other than an ImageDecoder.Source
        // gets a ClassCastException from decode.
        return true;
    }
    
    @Override
    public final init$app_release decode(final Object o, final int width, final int height, final translateRGBToLAB translateRGBToLAB) throws IOException {
        return this.decode((ImageDecoder.Source) o, width, height, translateRGBToLAB);
    }
    
    public final init$app_release<Bitmap> decode(final ImageDecoder.Source source, final int width, final int height, final translateRGBToLAB translateRGBToLAB) throws IOException {
        // decodeBitmap throws IOException when the source cannot be decoded, and that exception
        // reaches the caller.
        final Bitmap bitmap = ImageDecoder.decodeBitmap(source, new setTrackingTouch(width, height, translateRGBToLAB));
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            bitmap.getWidth();
            bitmap.getHeight();
        }
        return new requestBannerAd(bitmap, this.cacheBuilder);
    }
}
