package o;

/**
 * Forwards each callback object with the stored forString delegate to
 * MediationBannerAdConfiguration.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver.
 * The parity of a value mixed from the static seed chooses between two branches.
 */
public final class NativeMediationAdRequest implements isAEIsoPrioritySupported {
    private static int seed = 1;
    private static int scrambled;
    private forString delegate;

    public NativeMediationAdRequest(forString delegate) {
        try {
            this.delegate = delegate;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public final void getArrayClass(Object obj) {
        int i = seed;
        // Reduces to seed + 63, since 2*(i|63) minus (i^63) equals i + 63. Seed 1 gives 64, which
        // is even, selects '6' and goes to the final call.
        int i2 = ((i | 63) << 1) - ~-((~i & 63) | (i & ~63)) - 1;
        scrambled = i2 % 128;
        if ((i2 % 2 == 0 ? '6' : 14) != '6') {
            MediationBannerAdConfiguration.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver(this.delegate, obj);
            // dereferences null, always throws NullPointerException
            ((Object) null).hashCode();
            return;
        }
        MediationBannerAdConfiguration.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver(this.delegate, obj);
    }
}
