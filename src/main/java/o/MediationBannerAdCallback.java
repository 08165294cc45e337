/*
 * Wraps a forString target and forwards each object passed to getArrayClass, with that target, to
 * MediationBannerAdConfiguration.MediaBrowserCompat$ItemReceiver, advancing two static counters
 * whose parity selects the call path.
 */
package o;

public final class MediationBannerAdCallback implements isAEIsoPrioritySupported {
    private forString target;
    // Counters driving opaque branch predicates.
    private static int mirrorCounter = 0;
    private static int counter = 1;

    public MediationBannerAdCallback(forString target) {
        try {
            this.target = target;
        } catch (IndexOutOfBoundsException e) {
            throw e;
        }
    }

    @Override // o.isAEIsoPrioritySupported
    public final void getArrayClass(Object obj) {
        try {
            int i = counter;
            // Equals i + 93; counter starts at 1 and only ever receives odd values, so i2 is even
            // (94 on the first call) and the '2' path runs.
            int i2 = (i & 93) + (i | 93);
            mirrorCounter = i2 % 128;
            if ((i2 % 2 != 0 ? 'Z' : '2') == 'Z') {
                try {
                    MediationBannerAdConfiguration.MediaBrowserCompat$ItemReceiver(this.target, obj);
                    int i3 = 90 / 0;
                } catch (NullPointerException e) {
                    throw e;
                }
            } else {
                try {
                    MediationBannerAdConfiguration.MediaBrowserCompat$ItemReceiver(this.target, obj);
                } catch (NullPointerException e2) {
                    throw e2;
                }
            }
            int i4 = mirrorCounter;
            // ((i4 | 13) << 1) - (i4 ^ 13) is i4 + 13, for example 94 + 13 = 107, which keeps
            // counter odd.
            int i5 = ((i4 | 13) << 1) - (i4 ^ 13);
            counter = i5 % 128;
            int i6 = i5 % 2;
        } catch (RuntimeException e3) {
            throw e3;
        }
    }
}
