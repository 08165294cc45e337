/*
 * Detaches a long-click listener as a deferred action: perform drops the target's pending
 * listener, then clears it on the view directly and through the compat setter.
 */
package o;

import android.view.View;

final class ClearLongClickAction extends PendingViewAction {
    @Override // o.PendingViewAction
    final void perform() {
        LongClickTarget target = this.playbackStateAccessor;
        target.pendingListener = null;
        TargetView view = target.targetView;
        view.setOnLongClickListener(null);
        ViewListeners$Compat.LongClick.set(view, (View.OnLongClickListener) null);
    }

    ClearLongClickAction(LongClickTarget target) {
        super(target);
    }
}
