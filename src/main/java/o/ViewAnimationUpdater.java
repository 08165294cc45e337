/*
 * Forwards each ValueAnimator frame to ViewAnimators.animateView for the view given at
 * construction. It also hosts a helper that chains interceptors around a Channel by nesting
 * InterceptedChannel wrappers.
 */
package o;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.List;

public final class ViewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    private static int scrambled = 1;
    private static int seed = 0;
    private View view;

    /**
     * Each wrapper sends newCall to its interceptor along with the inner channel, so the
     * interceptor decides how the call reaches the next layer; authority always comes from the
     * inner channel, so the whole chain reports the base channel's authority.
     */
    static final class InterceptedChannel extends Channel {
        private final Channel channel;
        private final Interceptor interceptor;

        private InterceptedChannel(Channel channel, Interceptor interceptor) {
            this.channel = channel;
            this.interceptor = Preconditions2.checkNotNull(interceptor, "interceptor");
        }

        @Override
        public final <ReqT, RespT> Call<ReqT, RespT> newCall(MethodDescriptor<ReqT, RespT> methodDescriptor, CallOptions callOptions) {
            return this.interceptor.intercept(methodDescriptor, callOptions, this.channel);
        }

        @Override
        public final String authority() {
            return this.channel.authority();
        }
    }

    // Wraps the channel once per interceptor; the last interceptor runs first.
    public static Channel intercept(Channel channel, List<? extends Interceptor> interceptors) {
        Preconditions2.checkNotNull(channel, "channel");
        // An empty list returns the given channel itself; each interceptor goes through
        // Preconditions2.checkNotNull in the wrapper constructor.
        Channel intercepted = channel;
        for (Interceptor interceptor : interceptors) {
            intercepted = new InterceptedChannel(intercepted, interceptor);
        }
        return intercepted;
    }

    public ViewAnimationUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Scrambled counter updates surround the actual view update.
        int value = seed;
        value = ((value & 37) + (value | 37)) % 128;
        scrambled = value;
        int parity = value % 2;
        ViewAnimators.animateView(this.view, animator);

        value = seed;
        value = ((value | 64) << 1) - (value ^ 64);
        value = (value & -1) + (value | -1);
        scrambled = value % 128;
        int nextParity = value % 2;
    }
}
