/*
 * Forwards a compound button's checked-state change to the wrapped CheckableView's listeners. The
 * internal listener is called first, with the view, and the public listener second, with the
 * original button. Either listener may be null and is then skipped.
 */
package o;

import android.widget.CompoundButton;

public final class ProductAction implements CompoundButton.OnCheckedChangeListener {
    private CheckableView view;

    public ProductAction(CheckableView detailViewController) {
        this.view = detailViewController;
    }

    /**
     * Both listeners are read from the view at call time, so listeners set after this object was
     * created still receive events.
     */
    @Override public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CheckableView detailViewController = this.view;
        CheckableItem.CheckedStateListener<CheckableView> internalListener = detailViewController.internalCheckedListener;
        if (internalListener != null) {
            internalListener.onCheckedStateChanged(detailViewController, z);
        }
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = detailViewController.checkedChangeListener;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, z);
        }
    }
}
