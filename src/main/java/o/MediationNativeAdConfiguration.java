/*
 * Passes each object, cast to Integer, to MediationBannerAdConfiguration.containsTypeVariable
 * together with the MediationBannerAdConfiguration given at construction. Around the call,
 * secondaryState is recomputed twice from primaryState, with no branch on either result.
 */
package o;

public final class MediationNativeAdConfiguration implements isAEIsoPrioritySupported
{
    private static int secondaryState;
    private static int primaryState = 1;
    private MediationBannerAdConfiguration target;

    public MediationNativeAdConfiguration(final MediationBannerAdConfiguration target) {
        try {
            this.target = target;
        }
        catch (IllegalArgumentException ex) {
            throw ex;
        }
    }

    @Override
    public final void getArrayClass(final Object o) {
        try {
            final int state = MediationNativeAdConfiguration.primaryState;
            // n2 equals state ^ 0x1F and n3 is the carry (state & 0x1F) << 1, so next = state +
            // 0x1F, which is 32 from 1.
            final int n = state & 0x1F;
            final int n2 = (state | 0x1F) & ~n;
            final int n3 = -(-(n << 1));
            final int next = (n2 ^ n3) + ((n2 & n3) << 1);
            MediationNativeAdConfiguration.secondaryState = next % 128;
            try {
                // A non-Integer argument fails the cast with ClassCastException before the call.
                MediationBannerAdConfiguration.containsTypeVariable(this.target, (Integer)o);
            }
            catch (UnsupportedOperationException ex) {
                throw ex;
            }
        }
        catch (RuntimeException ex2) {
            throw ex2;
        }
        try {
            final int state2 = MediationNativeAdConfiguration.primaryState;
            // n4 is state ^ 0xB written out, so next2 = state + 11. From 1 that is 12, replacing
            // the 32 stored before the forward.
            final int n4 = state2 & ~0xB | ~state2 & 0xB;
            final int n5 = -(-((state2 & 0xB) << 1));
            final int next2 = ((n4 | n5) << 1) - (n5 ^ n4);
            MediationNativeAdConfiguration.secondaryState = next2 % 128;
        }
        catch (Exception ex3) {
            throw ex3;
        }
    }
}
