/*
 * Reads a set of styled attributes for a context and keeps the results: seven AppSets built from
 * resource ids, and a Paint colored from a color state list. The style comes from resolving a
 * theme attribute through ThemeAttributeResolver with ThemedComponent's canonical name. The typed
 * array is recycled once all reads are done.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

final class ThemeAttributes {
  final AppSet firstSet;
  final AppSet secondSet;
  final AppSet thirdSet;
  final AppSet fourthSet;
  final Paint paint;
  final AppSet fifthSet;
  final AppSet sixthSet;
  final AppSet seventhSet;

  ThemeAttributes(Context context) {
    TypedArray typedArray = context.obtainStyledAttributes(ThemeAttributeResolver.resolve(context, 2130903952, ThemedComponent.class.getCanonicalName()).data, StyleableResources.Styleable.themeAttrs);
    // getResourceId returns the default 0 when the attribute is unset, so AppSet.create receives 0
    // in that case.
    firstSet = AppSet.create(context, typedArray.getResourceId(3, 0));
    secondSet = AppSet.create(context, typedArray.getResourceId(1, 0));
    thirdSet = AppSet.create(context, typedArray.getResourceId(2, 0));
    fourthSet = AppSet.create(context, typedArray.getResourceId(4, 0));
    ColorStateList fillColors = StyledResources.Colors.getColorStateList(context, typedArray, 6);
    fifthSet = AppSet.create(context, typedArray.getResourceId(8, 0));
    sixthSet = AppSet.create(context, typedArray.getResourceId(7, 0));
    seventhSet = AppSet.create(context, typedArray.getResourceId(9, 0));
    paint = new Paint();
    paint.setColor(fillColors.getDefaultColor());
    // Recycling comes after the last read, because a recycled TypedArray must not be used again.
    typedArray.recycle();
  }
}
