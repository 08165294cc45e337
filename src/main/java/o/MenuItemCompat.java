/*
 * Applies menu item attributes such as content description, tooltip, shortcuts and icon tint to a
 * MenuItem across platform versions. Each setter first checks for a SupportMenuItem and calls its
 * own method. Otherwise, on API 26 or later, it forwards to the platform MenuItem through
 * Api26Impl. Below API 26 with a plain MenuItem, the call does nothing. wrap attaches an
 * ActionProvider only to SupportMenuItem instances and returns any other item unchanged.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.MenuItem;

public final class MenuItemCompat {

    /**
     * Holds the calls to MenuItem methods added in API 26; the outer setters reach it only after
     * checking SDK_INT.
     */
    static class Api26Impl {
        static MenuItem setContentDescription(MenuItem item, CharSequence sequence) {
            return item.setContentDescription(sequence);
        }

        static MenuItem setTooltipText(MenuItem item, CharSequence sequence) {
            return item.setTooltipText(sequence);
        }

        static MenuItem setNumericShortcut(MenuItem item, char shortcut, int modifiers) {
            return item.setNumericShortcut(shortcut, modifiers);
        }

        static MenuItem setAlphabeticShortcut(MenuItem item, char shortcut, int modifiers) {
            return item.setAlphabeticShortcut(shortcut, modifiers);
        }

        static MenuItem setIconTintList(MenuItem item, ColorStateList list) {
            return item.setIconTintList(list);
        }

        static MenuItem setIconTintMode(MenuItem item, PorterDuff.Mode mode) {
            return item.setIconTintMode(mode);
        }
    }

    public static MenuItem wrap(MenuItem item, ActionProvider provider) {
        // For a SupportMenuItem the result is whatever setSupportActionProvider returns; other
        // items come back without the provider.
        return item instanceof SupportMenuItem ? ((SupportMenuItem)item).setSupportActionProvider(provider) : item;
    }

    public static void setContentDescription(MenuItem item, CharSequence sequence) {
        if(item instanceof SupportMenuItem) {
            ((SupportMenuItem)item).setContentDescription(sequence);
        } else if(Build.VERSION.SDK_INT >= 26) {
            // The SupportMenuItem check comes first, so support items use their own implementation
            // even on API 26 and later.
            Api26Impl.setContentDescription(item, sequence);
        }

    }

    public static void setTooltipText(MenuItem item, CharSequence sequence) {
        if(item instanceof SupportMenuItem) {
            ((SupportMenuItem)item).setTooltipText(sequence);
        } else if(Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setTooltipText(item, sequence);
        }

    }

    public static void setNumericShortcut(MenuItem item, char shortcut, int modifiers) {
        if(item instanceof SupportMenuItem) {
            ((SupportMenuItem)item).setNumericShortcut(shortcut, modifiers);
        } else if(Build.VERSION.SDK_INT >= 26) {
            // Shortcut and modifiers are forwarded as given; below API 26 with a plain MenuItem,
            // both are dropped.
            Api26Impl.setNumericShortcut(item, shortcut, modifiers);
        }

    }

    public static void setAlphabeticShortcut(MenuItem item, char shortcut, int modifiers) {
        if(item instanceof SupportMenuItem) {
            ((SupportMenuItem)item).setAlphabeticShortcut(shortcut, modifiers);
        } else if(Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setAlphabeticShortcut(item, shortcut, modifiers);
        }

    }

    public static void setIconTintList(MenuItem item, ColorStateList list) {
        if(item instanceof SupportMenuItem) {
            ((SupportMenuItem)item).setIconTintList(list);
        } else if(Build.VERSION.SDK_INT >= 26) {
            // The list, null included, is passed unchanged to whichever implementation is chosen.
            Api26Impl.setIconTintList(item, list);
        }

    }

    public static void setIconTintMode(MenuItem item, PorterDuff.Mode mode) {
        if(item instanceof SupportMenuItem) {
            ((SupportMenuItem)item).setIconTintMode(mode);
        } else if(Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setIconTintMode(item, mode);
        }

    }

}
