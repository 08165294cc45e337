/*
 * Forwards each object to MediationBannerAdConfiguration.MediaMetadataCompat with the stored
 * forString, writing primaryState from secondaryState before and after the call. If the value
 * computed after the call is even, a NullPointerException follows the completed forward.
 */
package o;

public final class MediationNativeAdCallback implements isAEIsoPrioritySupported
{
    private static int primaryState = 1;
    private static int secondaryState;
    private forString target;

    public MediationNativeAdCallback(final forString target) {
        try {
            this.target = target;
        }
        catch (NullPointerException ex) {
            throw ex;
        }
    }

    @Override
    public final void getArrayClass(final Object o) {
        try {
            final int state = MediationNativeAdCallback.secondaryState;
            // n2 reduces to state | 7, and adding it to state & 7 gives state + 7. secondaryState
            // starts at 0, so primaryState becomes 7.
            final int n = state & 0x7;
            final int n2 = -(-(state ^ 0x7 | n));
            final int next = (n ^ n2) + ((n2 & n) << 1);
            MediationNativeAdCallback.primaryState = next % 128;
            try {
                MediationBannerAdConfiguration.MediaMetadataCompat(this.target, o);
            }
            catch (ClassCastException ex) {
                throw ex;
            }
        }
        catch (Exception ex2) {
            throw ex2;
        }
        try {
            final int state2 = MediationNativeAdCallback.secondaryState;
            // XOR plus the shifted AND is plain addition, so next2 = secondaryState + 0x67: 103
            // from 0, which is odd, so nothing is thrown.
            final int next2 = (state2 ^ 0x67) + ((state2 & 0x67) << 1);
            MediationNativeAdCallback.primaryState = next2 % 128;
            if (next2 % 2 == 0) {
                try {
                    // Dereferences null on purpose, which throws a NullPointerException.
                    final int length = ((Object[]) null).length;
                }
                catch (Throwable t) {
                    throw t;
                }
            }
        }
        catch (NullPointerException ex3) {
            throw ex3;
        }
    }
}
