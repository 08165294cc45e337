/*
 * Animator update listener that writes each animated value into the target view's alpha on every
 * frame.
 */
package o;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private AnimatedTarget target;
    
    public AlphaUpdateListener(final AnimatedTarget target) {
        this.target = target;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final TargetView targetView = this.target;
        // The animated value must be a Float, as from ValueAnimator.ofFloat; any other boxed type
        // makes this cast throw ClassCastException.
        targetView.view.setAlpha((float)valueAnimator.getAnimatedValue());
    }
}
