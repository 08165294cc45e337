/*
 * Sizes something as a fixed fraction of the given bounds' height, with equality and hashing based
 * on the ratio alone.
 */
package o;

import android.graphics.RectF;

import java.util.Arrays;

public final class HeightRatioSize
  implements AuthProxyOptions
{
  private final float ratio;
  
  public HeightRatioSize(float ratio)
  {
    this.ratio = ratio;
  }
  
  @Override
  public final float getSize(RectF bounds)
  {
    // For example, a ratio of 0.25 on bounds 80 high gives 20.
    return bounds.height() * ratio;
  }
  
  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof HeightRatioSize)) {
      return false;
    }
    HeightRatioSize size = (HeightRatioSize)other;
    return ratio == size.ratio;
  }
  
  @Override
  public final int hashCode()
  {
    // Hashes a one-element array, which gives 31 plus the Float hash of the ratio.
    return Arrays.hashCode(new Object[] { Float.valueOf(ratio) });
  }
}
