package o;

/**
 * Forwards each callback object with the stored forString delegate to
 * MediationBannerAdConfiguration.ParcelableVolumeInfo and updates the static scrambled and seed
 * counters around the call.
 */
public final class NetworkExtras implements isAEIsoPrioritySupported {
    private static int seed;
    private static int scrambled = 1;
    private forString delegate;

    public NetworkExtras(forString delegate) {
        try {
            this.delegate = delegate;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public final void getArrayClass(Object obj) {
        int i = seed;
        int i2 = i & 71;
        int i3 = ((i ^ 71) | i2) << 1;
        int i4 = -((i | 71) & ~i2);
        // Adds i3 and i4 as (a&b)+(a|b), which gives seed + 71, so the first call, with seed 0,
        // stores 71.
        int i5 = (i3 & i4) + (i4 | i3);
        scrambled = i5 % 128;
        MediationBannerAdConfiguration.ParcelableVolumeInfo(this.delegate, obj);
        int i6 = scrambled;
        int i7 = (i6 & ~63) | (~i6 & 63);
        int i8 = (i6 & 63) << 1;
        // Likewise gives scrambled + 63, so 71 becomes 134, stored as seed 6. 134 is even, so the
        // method returns.
        int i9 = (i7 & i8) + (i8 | i7);
        seed = i9 % 128;
        if (i9 % 2 == 0) {
            return;
        }
        // dereferences null, always throws NullPointerException
        ((Object) null).hashCode();
    }
}
