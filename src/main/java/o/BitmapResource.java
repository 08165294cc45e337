/*
 * Wraps a non-null Bitmap as a Resource: it reports the bitmap's byte size, hands the bitmap to a
 * BitmapPool on recycle and calls prepareToDraw on initialize.
 */
package o;

import android.graphics.Bitmap;

public final class BitmapResource implements Resource, Initializable {
  private final BitmapPool bitmapPool;
  private final Bitmap bitmap;

  /**
   * Returns null for a null bitmap instead of throwing, so callers can pass decoder output
   * straight through; a null pool still throws in the constructor.
   */
  public static BitmapResource obtain(Bitmap bitmap, BitmapPool bitmapPool) {
    return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
  }

  public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
    if (bitmap == null) {
      throw new NullPointerException("Bitmap must not be null");
    }
    this.bitmap = bitmap;
    if (bitmapPool == null) {
      throw new NullPointerException("BitmapPool must not be null");
    }
    this.bitmapPool = bitmapPool;
  }

  @Override
  public final Class<Bitmap> getResourceClass() {
    return Bitmap.class;
  }

  @Override
  public final int getSize() {
    return Util.getBitmapByteSize(bitmap);
  }

  @Override
  public final void recycle() {
    // The bitmap goes back to the pool for reuse, but the final field keeps its reference, so get
    // after recycle still returns the same bitmap.
    bitmapPool.put(bitmap);
  }

  @Override
  public final void initialize() {
    bitmap.prepareToDraw();
  }

  @Override
  public final Object get() {
    return bitmap;
  }
}
