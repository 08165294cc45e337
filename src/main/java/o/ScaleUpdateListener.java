/*
 * Animator update listener that applies each animated float to both scaleX and scaleY of the
 * target view, so it scales uniformly.
 */
package o;

import android.animation.ValueAnimator;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private AnimatedTarget target;
    
    public ScaleUpdateListener(final AnimatedTarget target) {
        this.target = target;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final TargetView targetView = this.target;
        // The value is read once so both axes get the same number; it must be a Float, or the cast
        // throws.
        final float floatValue = (float)valueAnimator.getAnimatedValue();
        targetView.view.setScaleX(floatValue);
        targetView.view.setScaleY(floatValue);
    }
}
