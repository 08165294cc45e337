/*
 * Forwards each object given to getArrayClass, with the stored forString, to
 * MediationBannerAdConfiguration.getType, and steps two static counters around the call.
 * secondaryState is set from primaryState before the forward, and primaryState from secondaryState
 * after it. An even second result ends in a division by zero.
 */
package o;

public final class MediationInterstitialListener implements isAEIsoPrioritySupported
{
    private static int secondaryState;
    private static int primaryState = 1;
    private forString target;

    public MediationInterstitialListener(final forString target) {
        try {
            this.target = target;
        }
        catch (RuntimeException ex) {
            throw ex;
        }
    }

    @Override
    public final void getArrayClass(final Object o) {
        try {
            final int state = MediationInterstitialListener.primaryState;
            // n2 works out to (state | 1) << 1 and n3 to -(state ^ 1), so next is their sum, state
            // + 1. From the initial 1: n2 = 2, n3 = 0, next = 2.
            final int n = state & 0x1;
            final int n2 = (state ^ 0x1 | n) << 1;
            final int n3 = -((state | 0x1) & ~n);
            final int next = (n2 & n3) + (n3 | n2);
            MediationInterstitialListener.secondaryState = next % 128;
            try {
                MediationBannerAdConfiguration.getType(this.target, o);
            }
            catch (ClassCastException ex) {
                throw ex;
            }
        }
        catch (Exception ex2) {
            throw ex2;
        }
        try {
            final int state2 = MediationInterstitialListener.secondaryState;
            // This is the same sum-and-carry pattern with 0x69, so next2 = secondaryState + 105,
            // and 2 becomes 107, which is odd and skips the throw. The check runs only after the
            // forward returned.
            final int n4 = state2 & 0x69;
            final int n5 = (state2 ^ 0x69 | n4) << 1;
            final int n6 = -((state2 | 0x69) & ~n4);
            final int next2 = (n5 & n6) + (n6 | n5);
            MediationInterstitialListener.primaryState = next2 % 128;
            if (next2 % 2 == 0) {
                try {
                    // Divides by zero on purpose, which throws an ArithmeticException.
                    final int n7 = 91 / 0;
                }
                catch (Throwable t) {
                    throw t;
                }
            }
        }
        catch (RuntimeException ex3) {
            throw ex3;
        }
    }
}
