/*
 * Wraps a forString target and passes each object given to getArrayClass, with that target, to
 * MediationBannerAdConfiguration.PlaybackStateCompat$CustomAction, stepping a static counter
 * before and after the call.
 */
package o;

public final class MediationInterstitialAd implements isAEIsoPrioritySupported {
    private forString target;
    // Counters driving opaque branch predicates.
    private static int counter = 1;
    private static int mirrorCounter = 0;

    public MediationInterstitialAd(forString target) {
        try {
            this.target = target;
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    @Override // o.isAEIsoPrioritySupported
    public final void getArrayClass(Object obj) {
        try {
            int i = counter;
            // Equals i + 101; counter is never written in this class, so i2 is always 102.
            int i2 = (i & 101) + (i | 101);
            mirrorCounter = i2 % 128;
            int i3 = i2 % 2;
            try {
                MediationBannerAdConfiguration.PlaybackStateCompat$CustomAction(this.target, obj);
            } catch (RuntimeException e) {
                throw e;
            }
            int i4 = counter;
            // ((i4 | 17) << 1) - (i4 ^ 17) is i4 + 17 = 18, so mirrorCounter holds 18 whenever the
            // call returns normally.
            int i5 = ((i4 | 17) << 1) - (i4 ^ 17);
            mirrorCounter = i5 % 128;
            int i6 = i5 % 2;
        } catch (IndexOutOfBoundsException e3) {
            throw e3;
        } catch (NumberFormatException e4) {
            throw e4;
        } catch (Exception e5) {
            throw e5;
        }
    }
}
