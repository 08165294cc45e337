/*
 * Turns a Drawable into a bitmap wrapped by BitmapResources.obtain. A BitmapDrawable's own bitmap
 * is reused, and other non-animated drawables are drawn into a bitmap taken from the given pool.
 * The pool handed over with the result controls reuse: only bitmaps created here can go back to
 * the caller's pool.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.concurrent.locks.Lock;

import o.NoteIntents;

final class DrawableToBitmapConverter {
    /**
     * put discards its argument, so a bitmap owned by a BitmapDrawable is never recycled into a
     * pool.
     */
    private static final BitmapPool NO_RECYCLE_POOL = new BitmapPoolBase() {
        @Override
        public final void put(Bitmap bitmap) {
        }
    };

    static ResourceHolder<Bitmap> convert(BitmapPool pool, Drawable drawable, int width, int height) {
        int drawn = 0;
        // getCurrent resolves container drawables, such as state lists, to the drawable actually
        // shown.
        Drawable current = drawable.getCurrent();
        Object bitmap = null;
        if (current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)current).getBitmap();
        } else if (!(current instanceof Animatable)) {
            bitmap = drawToBitmap(pool, current, width, height);
            drawn = 1;
        }

        // Only bitmaps drawn here go back to the given pool.
        BitmapPool resultPool;
        if (drawn == 0) {
            resultPool = NO_RECYCLE_POOL;
        } else {
            resultPool = pool;
        }

        return BitmapResources.obtain((Bitmap)bitmap, resultPool);
    }

    private static Bitmap drawToBitmap(BitmapPool pool, Drawable drawable, int width, int height) {
        // Integer.MIN_VALUE asks for the drawable's own size.
        if (width == Integer.MIN_VALUE && drawable.getIntrinsicWidth() <= 0) {
            return null;
        } else if (height == Integer.MIN_VALUE && drawable.getIntrinsicHeight() <= 0) {
            return null;
        } else {
            int targetWidth = width;
            int targetHeight = height;
            // An intrinsic size overrides the requested size. width and height are used only when
            // the drawable reports none.
            if (drawable.getIntrinsicWidth() > 0) {
                targetWidth = drawable.getIntrinsicWidth();
            }

            if (drawable.getIntrinsicHeight() > 0) {
                targetHeight = drawable.getIntrinsicHeight();
            }

            // Drawing into the pooled bitmap happens while holding the lock from NoteIntents, and
            // finally releases it even if draw throws.
            Lock lock = NoteIntents.getArrayClass();
            lock.lock();
            Bitmap bitmap = pool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

            try {
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, targetWidth, targetHeight);
                drawable.draw(canvas);
                // Detaches the bitmap so the canvas no longer refers to it.
                canvas.setBitmap((Bitmap)null);
            } finally {
                lock.unlock();
            }

            return bitmap;
        }
    }
}
