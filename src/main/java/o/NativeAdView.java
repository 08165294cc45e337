/*
 * Forwards each callback object, cast to getPlaybackState.getArrayClass, with the stored listener
 * to the static NativeAd$OnNativeAdLoadedListener.createSpecializedTypeReference. Static counters
 * are mixed first, and the parity of the result picks which branch makes the call.
 */
package o;

public final class NativeAdView implements isAEIsoPrioritySupported {
    private static int seed = 1;
    private static int scrambled;
    private NativeAd$OnNativeAdLoadedListener listener;

    public NativeAdView(NativeAd$OnNativeAdLoadedListener listener) {
        try {
            this.listener = listener;
        } catch (NullPointerException e) {
            throw e;
        }
    }

    @Override
    public final void getArrayClass(Object obj) {
        boolean z;
        int i = seed;
        int i2 = i & 17;
        // Reduces to seed + 17, because (i&17) + ((i^17)|(i&17)) equals i + 17, so the initial
        // seed 1 gives 18, which is even and selects the else branch.
        int i3 = i2 - ~((i ^ 17) | i2) - 1;
        scrambled = i3 % 128;
        if (i3 % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            NativeAd$OnNativeAdLoadedListener.createSpecializedTypeReference(this.listener, (getPlaybackState.getArrayClass) obj);
            // dereferences null, always throws NullPointerException
            ((Object) null).hashCode();
        } else {
            NativeAd$OnNativeAdLoadedListener.createSpecializedTypeReference(this.listener, (getPlaybackState.getArrayClass) obj);
        }
    }
}
