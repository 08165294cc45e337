/*
 * Callback that receives a bounds rectangle as a RectF.
 */
package o;

import android.graphics.RectF;

public interface BoundsListener {
  void onBounds(RectF bounds);
}
