/*
 * Scrolls the layout horizontally to each animated value with y held at 0; the animator has to
 * produce Integer values, or the cast fails.
 */
package o;

import android.animation.ValueAnimator;

final class ScrollAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private ScrollingItemLayout layout;

    ScrollAnimationListener(ScrollingItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ScrollingItemLayout scrollingLayout = this.layout;
        scrollingLayout.scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
    }
}
