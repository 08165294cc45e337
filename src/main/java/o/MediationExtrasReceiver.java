/*
 * Wraps a forString target and forwards each object passed to getArrayClass, with that target, to
 * MediationBannerAdConfiguration.MediaSessionCompat$QueueItem, with counter arithmetic on each
 * side of the call choosing code paths by parity.
 */
package o;

public final class MediationExtrasReceiver implements isAEIsoPrioritySupported {
    private forString target;
    // Counters driving opaque branch predicates.
    private static int counter = 1;
    private static int mirrorCounter = 0;

    public MediationExtrasReceiver(forString target) {
        try {
            this.target = target;
        } catch (ClassCastException e) {
            throw e;
        }
    }

    @Override // o.isAEIsoPrioritySupported
    public final void getArrayClass(Object obj) {
        int i = counter;
        // counter is never written in this class and stays 1, so i2 is always 102, which is even
        // and sends control to the else path.
        int i2 = (i + 102) - 1;
        int i3 = i2 % 128;
        mirrorCounter = i3;
        if (i2 % 2 != 0) {
            try {
                MediationBannerAdConfiguration.MediaSessionCompat$QueueItem(this.target, obj);
            } catch (IllegalStateException e) {
                throw e;
            } catch (RuntimeException e2) {
                throw e2;
            }
            ((MediationExtrasReceiver) null).hashCode();
        } else {
            try {
                MediationBannerAdConfiguration.MediaSessionCompat$QueueItem(this.target, obj);
            } catch (IllegalStateException e3) {
                throw e3;
            } catch (NumberFormatException e4) {
                throw e4;
            }
        }
        int i4 = counter;
        // (i4 & 75) + (i4 | 75) equals i4 + 75 = 76, which is even, so the block below is skipped.
        int i5 = (i4 & 75) + (i4 | 75);
        int i6 = i5 % 128;
        mirrorCounter = i6;
        if (i5 % 2 != 0) {
            int i8 = 36 / 0;
        }
    }
}
