/*
 * Collects view animations and starts them together, applying any group delay, interpolator and
 * listener to each child at start. A shared adapter turns the children's callbacks into one group
 * start event and one group finish event. The started flag makes add and the setters no-ops until
 * every child has finished or cancel is called. After the last child finishes, the adapter clears
 * started so the group can be started again. Configure the group before calling start.
 */
package o;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimationGroup {

    final ArrayList<ViewAnimation> children = new ArrayList<>();
    /**
     * The next recipient of animation callback events.
     */
    ViewAnimationListener listener;
    /**
     * Whether the animations of this group have been started.
     */
    private boolean started;
    private Interpolator interpolator;
    /**
     * The value -1 means no group delay, so start only applies delays of 0 or more.
     */
    private long startDelay = -1;

    private final ViewAnimationListenerAdapter listenerAdapter = new ViewAnimationListenerAdapter() {
        // Each child reports its own start, so this flag lets only the first of those reach the
        // listener in each run.
        private boolean ended = false;
        private int finishedCount = 0;

        @Override
        public void onStarted(final View view) {
            if (ended) {
                return;
            }
            ended = true;
            if (listener != null) {
                listener.onStarted(null);
            }
        }

        @Override
        public void onFinished(final View view) {
            finishedCount++;
            // With three children, the listener is told after the third finish, with null in place
            // of a view.
            if (finishedCount == children.size()) {
                if (listener != null) {
                    listener.onFinished(null);
                }
                // Clears the counter, the start flag and the group's started state, so a later
                // start begins fresh.
                reset();
            }
        }

        void reset() {
            finishedCount = 0;
            ended = false;
            clearStarted();
        }
    };

    public AnimationGroup add(final ViewAnimation animation) {
        if (started) return this;
        children.add(animation);
        return this;
    }

    public AnimationGroup sequence(final ViewAnimation first, final ViewAnimation second) {
        children.add(first);
        // Delays the second animation by the first's duration, so with a 300 ms first animation
        // the second waits 300 ms.
        second.setStartDelay(first.getDuration());
        children.add(second);
        return this;
    }

    public void start() {
        if (started) return;
        for (ViewAnimation animation : children) {
            if (startDelay >= 0) animation.setTiming(startDelay);
            if (interpolator != null) animation.setInterpolator(interpolator);
            // The adapter is attached only when a listener is set before start.
            if (listener != null) animation.setListener(listenerAdapter);
            animation.start();
        }
        started = true;
    }

    void clearStarted() {
        started = false;
    }

    public void cancel() {
        // Does nothing unless start has run since the last reset.
        if (!started) return;
        for (ViewAnimation animation : children) {
            animation.cancel();
        }
        started = false;
    }

    public AnimationGroup setDelay(long delay) {
        if (started) return this;
        startDelay = delay;
        return this;
    }

    public AnimationGroup setInterpolator(Interpolator interpolator) {
        if (started) return this;
        this.interpolator = interpolator;
        return this;
    }

    public AnimationGroup setListener(ViewAnimationListener listener) {
        if (started) return this;
        this.listener = listener;
        return this;
    }

}
