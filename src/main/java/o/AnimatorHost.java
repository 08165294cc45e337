/*
 * Declares what an animation driver exposes: its AnimatorSet, duration, listeners and running
 * state, plus cancel, pause, resume and start with a given Animator.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

public interface AnimatorHost {
    AnimatorSet getAnimatorSet();

    int getDuration();

    List<Animator.AnimatorListener> getListeners();

    boolean isRunning();

    void addListener(AnimationListener animationListener);

    void cancel();

    void pause();

    void resume();

    void start(Animator animator);
}
