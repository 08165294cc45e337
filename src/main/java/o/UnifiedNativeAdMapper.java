/*
 * Passes each object given to getArrayClass, together with the delegate set at construction, to
 * MediationBannerAdConfiguration.addOnNewIntentListener.
 */
package o;

public final class UnifiedNativeAdMapper implements isAEIsoPrioritySupported {
    private static int counter = 1;
    private static int counterRemainder;
    private forString delegate;

    public UnifiedNativeAdMapper(forString delegate) {
        try {
            this.delegate = delegate;
        } catch (NullPointerException e) {
            throw e;
        }
    }

    // The counter is never changed, so only the plain call path is taken and the method returns normally.
    @Override
    public final void getArrayClass(Object obj) {
        int current = counter;
        // With counter 1 this is (1 & 117) + (1 | 117) = 118, which is even, so the else branch
        // runs.
        int next = (current & 0x75) + (current | 0x75);
        counterRemainder = next % 128;
        if (next % 2 != 0) {
            MediationBannerAdConfiguration.addOnNewIntentListener(this.delegate, obj);
            ((UnifiedNativeAdMapper) null).superHashCode();
        } else {
            MediationBannerAdConfiguration.addOnNewIntentListener(this.delegate, obj);
        }
        // 1 + 41 = 42 is even, so the method returns here.
        int after = counter + 41;
        counterRemainder = after % 128;
        if (after % 2 == 0) {
            return;
        }
        int unused = 85 / 0;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
