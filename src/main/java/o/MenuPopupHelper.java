/*
 * Builds and shows a menu popup anchored to a view, choosing a cascading or a standard popup from
 * the display's smallest dimension. The popup is created on first show and cached in popup. Its
 * dismiss listener calls dismiss, which clears the cache and notifies dismissListener, so the next
 * show builds a fresh popup. The public anchorView, presenterCallback and forceShowIcon values are
 * copied into the popup only when it is created.
 */
package o;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calmezo.camera.utils.R;

public class MenuPopupHelper {
    private final Context context;
    /**
     * Given to every created popup, so each popup's dismissal routes back through dismiss.
     */
    private final PopupWindow.OnDismissListener internalDismissListener;
    private final MenuBuilder menu;
    public View anchorView;
    public boolean forceShowIcon;
    /**
     * Starts as Gravity.START (8388611); setGravityEnd switches it to Gravity.END (8388613).
     */
    private int gravity;
    PopupWindow.OnDismissListener dismissListener;
    public MenuPresenter.Callback presenterCallback;
    public MenuPopup popup;
    private final boolean overflowOnly;
    private final int popupStyleRes;
    private final int popupStyleAttr;

    /**
     * Delegates with popupStyleRes 0.
     */
    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr) {
        this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
    }

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        gravity = 8388611;
        internalDismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                MenuPopupHelper.this.dismiss();
            }
        };
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
        this.popupStyleRes = popupStyleRes;
    }

    // Shows the popup unless it is already showing; returns false when there is no anchor view.
    public final boolean isShowing() {
        boolean showing = true;
        if (popup == null || !popup.isShowing()) {
            showing = false;
        }
        if (showing) {
            return true;
        }
        if (anchorView == null) {
            return false;
        }
        // Zero offsets with useOffsets false, so the popup keeps its default placement and shows
        // no title.
        showPopup(0, 0, false, false);
        return true;
    }

    public final MenuPopup createPopup() {
        MenuPopup standardMenuPopup;
        // The "window" service is the WindowManager, whose default display supplies the screen
        // size.
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        // From API 17 the real display size is measured; older versions fall back to getSize.
        if (Build.VERSION.SDK_INT >= 17) {
            Api17Impl.getRealSize(defaultDisplay, point);
        } else {
            defaultDisplay.getSize(point);
        }
        boolean wideEnough = false;
        // The smaller of width and height must reach the dimension resource; on a 1080x1920
        // display, 1080 is compared against it.
        if (Math.min(point.x, point.y) >= context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
            wideEnough = true;
        }
        if (wideEnough) {
            // The cascading popup gets no menu in its constructor; setMenu below supplies it for
            // both kinds.
            standardMenuPopup = new CascadingMenuPopup(context, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);
        } else {
            standardMenuPopup = new StandardMenuPopup(context, menu, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);
        }
        // Settings are copied once here, so later changes to presenterCallback, forceShowIcon or
        // gravity reach the menu only after the cached popup is cleared and rebuilt.
        standardMenuPopup.setMenu(menu);
        standardMenuPopup.setOnDismissListener(internalDismissListener);
        standardMenuPopup.setAnchorView(anchorView);
        standardMenuPopup.setPresenterCallback(presenterCallback);
        standardMenuPopup.setForceShowIcon(forceShowIcon);
        standardMenuPopup.setGravity(gravity);
        return standardMenuPopup;
    }

    final void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        if (popup == null) {
            popup = createPopup();
        }
        MenuPopup current = popup;
        current.setShowTitle(showTitle);
        if (useOffsets) {
            // getAbsoluteGravity resolves START or END against the anchor's layout direction;
            // masking with 7 keeps the horizontal part, and 5 is right, so xOffset is moved left
            // by the anchor's width.
            if ((GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(anchorView)) & 7) == 5) {
                xOffset -= anchorView.getWidth();
            }
            current.setHorizontalOffset(xOffset);
            current.setVerticalOffset(yOffset);
            // Half of 48dp in pixels: at density 2.0, 2.0 * 48 / 2 = 48, which gives a 96-pixel
            // square epicenter centred on the offset point.
            int halfSize = (int) ((context.getResources().getDisplayMetrics().density * 48.0f) / 2.0f);
            current.epicenterBounds = new Rect(xOffset - halfSize, yOffset - halfSize, halfSize + xOffset, yOffset + halfSize);
        }
        // show runs on every call, whether the popup was just created or reused.
        current.show();
    }

    public final void dismissPopup() {
        boolean showing = true;
        // Does nothing when there is no popup or when it is not showing.
        if (popup == null || !popup.isShowing()) {
            showing = false;
        }
        if (showing) {
            // If the popup notifies its dismiss listener, dismiss then clears popup.
            popup.dismiss();
        }
    }

    public void dismiss() {
        // popup is cleared before the listener runs, so a listener that shows the menu again gets
        // a newly built popup.
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void setGravityEnd() {
        gravity = 8388613;
    }

    /**
     * Keeps the API 17 call in its own class, referenced only on the SDK_INT >= 17 path.
     */
    static class Api17Impl {
        static void getRealSize(Display defaultDisplay, Point point) {
            defaultDisplay.getRealSize(point);
        }
    }
}
