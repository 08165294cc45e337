package o;

import android.graphics.Bitmap;

/**
 * A pool of reusable {@link android.graphics.Bitmap}s.
 */
public interface BitmapPool {

    /**
     * Returns a {@link android.graphics.Bitmap} of the given width, height
     * and {@link android.graphics.Bitmap.Config}.
     */
    Bitmap get(int w, int h, Bitmap.Config config);

    /**
     * Returns a {@link android.graphics.Bitmap} of the given width, height
     * and {@link android.graphics.Bitmap.Config}.
     */
    Bitmap getDirty(int w, int h, Bitmap.Config config);

    /**
     * Hands the given {@link android.graphics.Bitmap} to the pool.
     */
    void put(Bitmap bitmap);

    /**
     * Remove all the {@link android.graphics.Bitmap}s from the pool.
     */
    void clear();

    /**
     * Trims the pool according to the given level.
     */
    void trimMemory(int level);
}
