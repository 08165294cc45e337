/*
 * Forwards each object to MediationBannerAdConfiguration.getArrayClass with the stored forString.
 * The parity of a value derived from primaryState picks the branch: odd forwards and then divides
 * by zero, even just forwards. Afterwards, if nothing threw, secondaryState is overwritten with a
 * second derived value.
 */
package o;

public final class MediationRewardedAd implements isAEIsoPrioritySupported
{
    private static int primaryState = 1;

    private static int secondaryState;
    private forString target;

    public MediationRewardedAd(final forString target) {
        try {
            this.target = target;
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public final void getArrayClass(final Object o) {
        final int state = MediationRewardedAd.primaryState;
        // n2 is state | 0x2F and n lies inside it, so the sum is n + n2 = state + 0x2F. The
        // initial 1 gives 48, which is even, so the plain forward in the else branch runs.
        final int n = state & 0x2F;
        final int n2 = state ^ 0x2F | n;
        final int next = (n & n2) + (n2 | n);
        MediationRewardedAd.secondaryState = next % 128;
        if (next % 2 != 0) {
            final forString target2 = this.target;
            try {
                MediationBannerAdConfiguration.getArrayClass(target2, o);
                try {
                    // Divides by zero on purpose, which throws an ArithmeticException.
                    final int n3 = 23 / 0;
                }
                catch (Throwable t) {
                    throw t;
                }
            }
            catch (IllegalArgumentException ex) {
                throw ex;
            }
        }
        else {
            try {
                MediationBannerAdConfiguration.getArrayClass(this.target, o);
            }
            catch (IllegalArgumentException ex2) {
                throw ex2;
            }
        }
        final int state2 = MediationRewardedAd.primaryState;
        // The same decomposition with 0x47 gives next2 = primaryState + 71, which is 72 from 1.
        // This step sits outside any try, so it runs only when the branch above finished without
        // throwing.
        final int n4 = state2 & 0x47;
        final int n5 = state2 ^ 0x47 | n4;
        final int next2 = ((n4 | n5) << 1) - (n5 ^ n4);
        MediationRewardedAd.secondaryState = next2 % 128;
    }
}
