/*
 * Scroller whose per-pixel speed is 100 over screen dpi: 0.25 at 400 dpi.
 */
package o;

import android.content.Context;
import android.util.DisplayMetrics;

final class HundredDpScroller extends LinearItemScroller {
   HundredDpScroller(Context context) {
      super(context);
   }

   @Override
   public final float getSpeedPerPixel(DisplayMetrics metrics) {
      return 100.0F / (float)metrics.densityDpi;
   }
}
