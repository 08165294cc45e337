/*
 * Gives check-mark tinting and drawable access on a CheckedTextView that works across platform
 * versions by choosing a path from Build.VERSION.SDK_INT. On API 21 and later, tint calls go
 * straight to the framework view. Below that, only views implementing TintableCheckedTextView get
 * the support tint setters, and other views are left untouched. The check-mark drawable comes from
 * the public getter from API 16 on. Older versions read it by reflection, with the field lookup
 * cached in static state shared by all callers.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckedTextView;

import java.lang.reflect.Field;

public final class CheckedTextViewCompat {
  public static void setCheckMarkTintList(CheckedTextView checkedTextView, ColorStateList tint) {
    if (Build.VERSION.SDK_INT >= 21) {
      Api21Impl.setCheckMarkTintList(checkedTextView, tint);
    } else if (checkedTextView instanceof TintableCheckedTextView) {
      ((TintableCheckedTextView) checkedTextView).setSupportCheckMarkTintList(tint);
    }
  }

  public static void setCheckMarkTintMode(CheckedTextView checkedTextView, PorterDuff.Mode tintMode) {
    if (Build.VERSION.SDK_INT >= 21) {
      Api21Impl.setCheckMarkTintMode(checkedTextView, tintMode);
    } else if (checkedTextView instanceof TintableCheckedTextView) {
      ((TintableCheckedTextView) checkedTextView).setSupportCheckMarkTintMode(tintMode);
    }
  }

  public static Drawable getCheckMarkDrawable(CheckedTextView checkedTextView) {
    if (Build.VERSION.SDK_INT >= 16) {
      return Api16Impl.getCheckMarkDrawable(checkedTextView);
    }
    return BaseCheckMark.getCheckMarkDrawable(checkedTextView);
  }

  static class Api21Impl {
    static void setCheckMarkTintList(CheckedTextView checkedTextView, ColorStateList tint) {
      checkedTextView.setCheckMarkTintList(tint);
    }

    static void setCheckMarkTintMode(CheckedTextView checkedTextView, PorterDuff.Mode tintMode) {
      checkedTextView.setCheckMarkTintMode(tintMode);
    }
  }

  static class Api16Impl {
    static Drawable getCheckMarkDrawable(CheckedTextView checkedTextView) {
      return checkedTextView.getCheckMarkDrawable();
    }
  }

  static class BaseCheckMark {
    private static Field checkMarkDrawableField;
    private static boolean fetched;

    /**
     * The field lookup runs once per process: fetched is set even when the field is missing, so
     * later calls skip the lookup and return null.
     */
    static Drawable getCheckMarkDrawable(CheckedTextView checkedTextView) {
      if (!fetched) {
        try {
          checkMarkDrawableField = CheckedTextView.class.getDeclaredField("mCheckMarkDrawable");
          checkMarkDrawableField.setAccessible(true);
        } catch (NoSuchFieldException e) {
          // Do nothing.
        }
        fetched = true;
      }
      if (checkMarkDrawableField != null) {
        try {
          return (Drawable) checkMarkDrawableField.get(checkedTextView);
        } catch (IllegalAccessException e) {
          // Clearing the cached field after an access failure makes this and every later call
          // return null without trying reflection again.
          checkMarkDrawableField = null;
        }
      }
      return null;
    }
  }
}
