/*
 * Wraps a forString target and forwards each object passed to getArrayClass, with that target, to
 * MediationBannerAdConfiguration.MediaSessionCompat$Token, updating two static counters around the
 * call.
 */
package o;

public final class MediationBannerListener implements isAEIsoPrioritySupported {
    private forString target;
    // Counters driving opaque branch predicates.
    private static int counter = 1;
    private static int mirrorCounter = 0;

    public MediationBannerListener(forString target) {
        try {
            this.target = target;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override // o.isAEIsoPrioritySupported
    public final void getArrayClass(Object obj) {
        int i = mirrorCounter;
        // ((i | 113) << 1) - (i ^ 113) equals i + 113; mirrorCounter is never written in this
        // class, so i2 is always 113, which is odd, and the first path is taken.
        int i2 = ((i | 113) << 1) - (i ^ 113);
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            try {
                MediationBannerAdConfiguration.MediaSessionCompat$Token(this.target, obj);
            } catch (NullPointerException e) {
                throw e;
            }
        } else {
            try {
                MediationBannerAdConfiguration.MediaSessionCompat$Token(this.target, obj);
            } catch (RuntimeException e2) {
                throw e2;
            }
            ((MediationBannerListener) null).hashCode();
        }
        int i4 = mirrorCounter;
        // This is again i4 + 43 with i4 at 0, so counter ends at 43.
        int i5 = (i4 & 43) + (i4 | 43);
        counter = i5 % 128;
        int i6 = i5 % 2;
    }
}
