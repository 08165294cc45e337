/*
 * Drives a clear-text end icon on a TextFieldLayout, which is shown only while the attached
 * EditText or the icon has focus and the text is not empty. initialize builds a show set, which
 * plays a scale from 0.8 to 1 over 150 ms together with a 100 ms fade in, and a 100 ms fade-out
 * hide animator. It must run before animateIcon, which uses those animators. The listeners and
 * IconStateRunnable get this delegate and call back into it. While suffix text is set,
 * syncIconVisibility does nothing and onSuffixChanged drives the icon instead.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

final class ClearTextIconDelegate extends EndIconDelegate {
    private AnimatorSet iconInAnimator;
    EditText editText;
    private final View.OnClickListener onIconClickListener = new ClearTextClickListener(this);
    private ValueAnimator iconOutAnimator;
    private final View.OnFocusChangeListener onFocusChangeListener = new ClearTextFocusListener(this);

    /**
     * Every fade animator shares the fade interpolator, a 100 ms duration and a FadeUpdateListener
     * bound to this delegate.
     */
    private ValueAnimator createFadeAnimator(float... values) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(values);
        ofFloat.setInterpolator(AnimationInterpolators.fadeInterpolator);
        ofFloat.setDuration(100);
        ofFloat.addUpdateListener(new FadeUpdateListener(this));
        return ofFloat;
    }

    ClearTextIconDelegate(TextFieldLayout layout) {
        super(layout);
    }

    @Override
    final void scheduleIconUpdate() {
        // Before an EditText is attached there is nothing to post to; posting defers the update to
        // the view's message queue.
        if (this.editText != null) {
            this.editText.post(new IconStateRunnable(this));
        }
    }

    @Override
    final void onSuffixChanged(boolean z) {
        if (textFieldLayout.suffixText != null) {
            animateIcon(z);
        }
    }

    // drawable resource id of the icon
    @Override
    final int getIconDrawableRes() {
        return 2131165580;
    }

    // string resource id of the icon's content description
    @Override
    final int getIconContentDescriptionRes() {
        return 2131886207;
    }

    @Override
    final View.OnClickListener getOnIconClickListener() {
        return this.onIconClickListener;
    }

    @Override
    public final void onEditTextAttached(EditText editText) {
        this.editText = editText;
        // The first visibility is set directly, with no animation.
        this.endIconHost.setEndIconVisible(shouldShowIcon());
    }

    @Override
    final void syncIconVisibility() {
        if (textFieldLayout.suffixText != null) {
            return;
        }
        animateIcon(shouldShowIcon());
    }

    @Override
    final View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return this.onFocusChangeListener;
    }

    @Override
    final View.OnFocusChangeListener getOnIconViewFocusChangeListener() {
        return this.onFocusChangeListener;
    }

    final void animateIcon(boolean z) {
        TextFieldLayout layout = this.textFieldLayout;
        int i = 1;
        // Visibility 0 is View.VISIBLE; the icon counts as shown only when the end layout and the
        // icon view are both visible.
        boolean z2 = (layout.endLayout.getVisibility() == 0) && layout.endIconView.getVisibility() == 0;
        // When the icon already has the requested visibility, jump straight to the end state
        if (z != z2) {
            i = 0;
        }
        // A show already running is left alone rather than restarted, while a hide request always
        // restarts the fade-out; for example, a show request while the icon is already visible
        // cancels the hide, starts the show and ends it at once.
        if (z && !this.iconInAnimator.isRunning()) {
            this.iconOutAnimator.cancel();
            this.iconInAnimator.start();
            if (i != 0) {
                this.iconInAnimator.end();
            }
        } else if (!z) {
            this.iconInAnimator.cancel();
            this.iconOutAnimator.start();
            if (i != 0) {
                this.iconOutAnimator.end();
            }
        }
    }

    final boolean shouldShowIcon() {
        // All three conditions must hold, and with no EditText the result is false.
        return this.editText != null && (this.editText.hasFocus() || this.iconView.hasFocus()) && this.editText.getText().length() > 0;
    }

    @Override
    final void initialize() {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.8f, 1.0f});
        ofFloat.setInterpolator(AnimationInterpolators.scaleInterpolator);
        ofFloat.setDuration(150);
        ofFloat.addUpdateListener(new ScaleUpdateListener(this));
        ValueAnimator fadeIn = createFadeAnimator(new float[]{0.0f, 1.0f});
        this.iconInAnimator = new AnimatorSet();
        // Scale and fade in run together; ShowAnimationListener reveals the icon when they start,
        // and HideAnimationListener hides it when the fade-out ends.
        this.iconInAnimator.playTogether(new Animator[]{ofFloat, fadeIn});
        this.iconInAnimator.addListener(new ShowAnimationListener(this));
        this.iconOutAnimator = createFadeAnimator(new float[]{1.0f, 0.0f});
        this.iconOutAnimator.addListener(new HideAnimationListener(this));
    }
}
