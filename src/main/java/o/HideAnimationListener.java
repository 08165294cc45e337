/*
 * Hides the layout's end icon when the fade-out ends, so the icon stays visible while it fades.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideAnimationListener extends AnimatorListenerAdapter {
    private ClearTextIconDelegate delegate;

    HideAnimationListener(ClearTextIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ClearTextIconDelegate iconDelegate = this.delegate;
        iconDelegate.textFieldLayout.showEndIcon(false);
    }
}
