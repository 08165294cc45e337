/*
 * Wraps another size option, adds a fixed offset to the size it computes for the given bounds and
 * clamps the result at zero. The constructor collapses nested wrappers, so each instance holds one
 * delegate that is not itself an AdjustedSize.
 */
package o;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * Size option that adds a fixed offset to another option and never goes below zero.
 */
public final class AdjustedSize implements AuthProxyOptions {
   private final AuthProxyOptions delegate;
   private final float offset;

   /**
    * Collapses chains: new AdjustedSize(-1, new AdjustedSize(4, d)) ends up as one wrapper with
    * offset 3 around d.
    */
   public AdjustedSize(float offset, AuthProxyOptions delegate) {
      // flatten nested adjustments into a single offset
      while (delegate instanceof AdjustedSize) {
         offset += ((AdjustedSize)delegate).offset;
         delegate = ((AdjustedSize)delegate).delegate;
      }

      this.delegate = delegate;
      this.offset = offset;
   }

   @Override
   public final float getSize(RectF bounds) {
      return Math.max(0.0F, this.delegate.getSize(bounds) + this.offset);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (!(other instanceof AdjustedSize)) {
         return false;
      } else {
         AdjustedSize that = (AdjustedSize)other;
         if (!this.delegate.equals(that.delegate) || this.offset != that.offset) {
            result = false;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.delegate, this.offset});
   }
}
