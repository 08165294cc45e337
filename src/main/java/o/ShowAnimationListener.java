/*
 * Reveals the layout's end icon as the show animation starts, so the scale and fade in play on a
 * visible icon.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowAnimationListener extends AnimatorListenerAdapter {
    private ClearTextIconDelegate delegate;

    ShowAnimationListener(ClearTextIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ClearTextIconDelegate iconDelegate = this.delegate;
        iconDelegate.textFieldLayout.showEndIcon(true);
    }
}
