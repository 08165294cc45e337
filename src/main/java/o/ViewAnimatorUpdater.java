/*
 * Forwards each animation frame, together with six values fixed at construction, to
 * ViewAnimators.updateLayoutParams, stepping the static counters lastCode and sequence. The nested
 * HeadersInterceptorFactory wraps each new call so that a fixed set of extra headers is merged
 * into the outgoing headers when that call starts.
 */
package o;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    private static int lastCode = 0;
    private static int sequence = 1;
    private int duration;
    private int extra;
    private ViewGroup.LayoutParams layoutParams;
    private int startX;
    private int startY;
    private View targetView;

    public ViewAnimatorUpdater(ViewGroup.LayoutParams layoutParams2, int startX2, int startY2, int extra2, int duration2, View targetView2) {
        this.layoutParams = layoutParams2;
        this.startX = startX2;
        this.startY = startY2;
        this.extra = extra2;
        this.duration = duration2;
        this.targetView = targetView2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i;
        int i3 = (sequence & 55) + (sequence | 55);
        lastCode = i3 % 128;
        if (i3 % 2 != 0) {
            i = 88;
        } else {
            i = 58;
        }
        if (i != 58) {
            int length = ((Object[]) null).length;
        }
        // Values go to updateLayoutParams in constructor order with the animation last; this
        // listener computes nothing of its own for the frame.
        ViewGroup.LayoutParams layoutParams3 = this.layoutParams;
        int i8 = this.startX;
        int i9 = this.startY;
        int i10 = this.extra;
        int i11 = this.duration;
        View view2 = this.targetView;
        ViewAnimators.updateLayoutParams(layoutParams3, i8, i9, i10, i11, view2, animation);
        int i12 = lastCode;
        sequence = ((i12 ^ 11) + ((i12 & 11) << 1)) % 128;
    }

    public static final class HeadersInterceptorFactory implements CallInterceptor {
        final CallHeaders headers;

        public HeadersInterceptorFactory(CallHeaders headers2) {
            this.headers = Checks.checkNotNull(headers2, "extraHeaders");
        }

        @Override
        public final <ReqT, RespT> RemoteCall<ReqT, RespT> interceptCall(CallMethod<ReqT, RespT> method, CallSettings callOptions, CallFactory next) {
            // Each intercepted call gets its own HeadersCall wrapping the call that next creates
            // for the same method and options.
            return new HeadersCall(next.newCall(method, callOptions));
        }

        final class HeadersCall<ReqT, RespT> extends ForwardingRemoteCall.Simple<ReqT, RespT> {
            /**
             * Holds the enclosing factory so start can reach its headers.
             */
            private HeadersInterceptorFactory factory = HeadersInterceptorFactory.this;

            HeadersCall(RemoteCall<ReqT, RespT> call) {
                super(call);
            }

            @Override
            public final void start(RemoteCall.Listener<RespT> responseListener, CallHeaders headers) {
                // Merging comes before super.start so the wrapped call starts with the extra
                // headers already among the headers it receives.
                headers.merge(this.factory.headers);
                super.start(responseListener, headers);
            }
        }
    }
}
