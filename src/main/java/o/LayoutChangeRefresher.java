/*
 * Attaches to a view as a layout-change listener and asks the given FadingScrollView to refresh
 * after each layout pass, whatever bounds changed. It also carries a static guard for values that
 * must be positive.
 */
package o;

import android.view.View;

public final class LayoutChangeRefresher implements View.OnLayoutChangeListener {
    private FadingScrollView scrollView;

    /**
     * Returns i unchanged when it is above zero. Otherwise it throws; for example,
     * checkPositive(0, "count") fails with "count > 0 required but it was 0".
     */
    public static int checkPositive(int i, String str) {
        if (i > 0) {
            return i;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(" > 0 required but it was ");
        sb.append(i);
        throw new IllegalArgumentException(sb.toString());
    }

    public LayoutChangeRefresher(FadingScrollView fadingScrollView) {
        this.scrollView = fadingScrollView;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // All eight bound arguments are ignored, so any layout change, even one with identical
        // bounds, triggers a refresh.
        FadingScrollView.refresh(this.scrollView);
    }
}
