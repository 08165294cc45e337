/*
 * Keeps an item view's anchored drawable matched to the bounds of the view it watches. On each
 * layout change, if the watched view is visible, is the item's anchor view and the item has a
 * drawable, the view's drawing rect is copied into the drawable's bounds. The drawable's anchor is
 * then updated with that view and its anchor parent.
 */
package o;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

final class DrawingBoundsListener implements View.OnLayoutChangeListener {
    private ScrollingItemLayout.ItemView itemView;
    private View watchedView;

    DrawingBoundsListener(ScrollingItemLayout.ItemView itemView, View view) {
        this.itemView = itemView;
        this.watchedView = view;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // 0 is View.VISIBLE; layout changes of hidden or gone views leave the bounds untouched.
        if (this.watchedView.getVisibility() == 0) {
            ScrollingItemLayout.ItemView item = this.itemView;
            View anchor = this.watchedView;
            // Only the view the drawable is anchored to moves its bounds
            if ((item.anchoredDrawable != null) && anchor == this.itemView.anchorView) {
                AnchoredDrawable drawable = this.itemView.anchoredDrawable;
                FrameLayout parent = this.itemView.getAnchorParent(anchor);
                Rect rect = new Rect();
                // The drawing rect is in the view's own coordinates and includes its scroll
                // offset.
                anchor.getDrawingRect(rect);
                drawable.setBounds(rect);
                drawable.updateAnchor(anchor, parent);
            }
        }
    }
}
