/*
 * Bitmap transformation that hands the pool, the source bitmap and the target size to
 * BitmapFitter.fitCenter. Every instance counts as equal, shares one hash code and writes the same
 * fixed identifier into disk cache keys, so all instances share cached results.
 */
package o;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FitCenterTransformation extends BitmapTransformation {
  /**
   * Encoded once with the inherited CHARSET and reused for every cache-key update.
   */
  private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CHARSET);

  @Override
  protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      return BitmapFitter.fitCenter(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof FitCenterTransformation;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }

  @Override
  public final int hashCode() {
    return 1572326941;
  }
}
