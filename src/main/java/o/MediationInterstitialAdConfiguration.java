/*
 * Forwards each object given to getArrayClass, with the stored forString, to
 * MediationBannerAdConfiguration.MediaBrowserCompat$CustomActionResultReceiver. Two static
 * counters feed each other around that call: secondaryState is derived from primaryState before
 * the forward, and primaryState from secondaryState after it. The parity of the second result
 * decides whether the method returns normally or reaches a null dereference.
 */
package o;

public final class MediationInterstitialAdConfiguration implements isAEIsoPrioritySupported
{
    private static int primaryState = 1;
    private static int secondaryState;
    private forString target;

    public MediationInterstitialAdConfiguration(final forString target) {
        try {
            this.target = target;
        }
        catch (ArrayStoreException ex) {
            throw ex;
        }
    }

    @Override
    public final void getArrayClass(final Object o) {
        try {
            final int state = MediationInterstitialAdConfiguration.primaryState;
            // n2 is just state | 0x33, and twice the OR minus the XOR yields state + 0x33. From
            // the initial 1 this is 102 - 50 = 52.
            final int n = state & 0x33;
            final int n2 = -(-(state | 0x33));
            final int next = ((n | n2) << 1) - (n2 ^ n);
            MediationInterstitialAdConfiguration.secondaryState = next % 128;
            // The forward runs before any parity check, so each call reaches it, and anything it
            // throws propagates unchanged.
            try {
                MediationBannerAdConfiguration.MediaBrowserCompat$CustomActionResultReceiver(this.target, o);
            }
            catch (NumberFormatException ex) {
                throw ex;
            }
            try {
                final int n3 = MediationInterstitialAdConfiguration.secondaryState + 70;
                // n3 & ~0 is n3 itself and n3 | 0xFFFFFFFF is -1, so next2 = secondaryState + 69.
                // For example, 52 leads to 121, which is odd, so the method returns.
                final int next2 = (n3 & ~0) + (n3 | 0xFFFFFFFF);
                MediationInterstitialAdConfiguration.primaryState = next2 % 128;
                if (next2 % 2 != 0) {
                    return;
                }
            }
            catch (ArrayStoreException ex2) {
                throw ex2;
            }
            try {
                // Dereferences null on purpose, which throws a NullPointerException.
                ((MediationInterstitialAdConfiguration) null).superHashCode();
            }
            catch (Throwable t) {
                throw t;
            }
        }
        catch (Exception ex3) {
            throw ex3;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
