/*
 * Measures text as single-line boring text, builds a BoringLayout from those metrics, and reports
 * whether a layout can be used. Each method takes a delegate path when one shared check passes.
 * Otherwise it falls back to the platform BoringLayout or a fixed answer. Callers pass the metrics
 * from measure into createLayout.
 */
package o

import android.text.BoringLayout
import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

object TextLayouts {

  /**
   * Outside the delegate branch, text the heuristic judges right-to-left yields null, so it never
   * gets boring metrics.
   */
  @JvmStatic
  fun measure(text: CharSequence, paint: TextPaint, textDirection: TextDirectionHeuristic): BoringLayout.Metrics? {
    return when {
      OracleService_ProductJsonAdapter.getComponentType() -> queryPurchases.createSpecializedTypeReference(text, paint, textDirection)
      // isBoring returns null when the text is not boring.
      !textDirection.isRtl(text, 0, text.length) -> BoringLayout.isBoring(text, paint, null)
      else -> null
    }
  }

  @JvmStatic
  fun createLayout(
    text: CharSequence,
    paint: TextPaint,
    width: Int,
    metrics: BoringLayout.Metrics,
    alignment: Layout.Alignment,
    includePad: Boolean,
    fallbackLineSpace: Boolean,
    ellipsize: TextUtils.TruncateAt?,
    ellipsizedWidth: Int
  ): BoringLayout {
    // Negative widths fail with IllegalArgumentException before any layout is built.
    require(width >= 0)
    require(ellipsizedWidth >= 0)

    // The fallback uses a spacing multiplier of 1 and extra spacing of 0, and ignores
    // fallbackLineSpace.
    return when {
      OracleService_ProductJsonAdapter.getComponentType() -> queryPurchases.getArrayClass(
        text,
        paint,
        width,
        alignment,
        metrics,
        includePad,
        fallbackLineSpace,
        ellipsize,
        ellipsizedWidth
      )
      else -> BoringLayout(
        text,
        paint,
        width,
        alignment,
        1f,
        0f,
        metrics,
        includePad,
        ellipsize,
        ellipsizedWidth
      )
    }
  }

  /**
   * Always false unless the shared check passes.
   */
  @JvmStatic
  fun canUse(layout: BoringLayout): Boolean {
    return when {
      OracleService_ProductJsonAdapter.getComponentType() -> queryPurchases.getComponentType(layout)
      else -> false
    }
  }

}
