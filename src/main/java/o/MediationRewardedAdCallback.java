/*
 * Forwards each object to MediationBannerAdConfiguration.write with the stored forString, while
 * primaryState and secondaryState are derived from each other before and after the call. An even
 * first value makes the method throw a NullPointerException after forwarding, and an odd second
 * value makes it divide by zero. Both exceptions propagate to the caller unchanged.
 */
package o;

public final class MediationRewardedAdCallback implements isAEIsoPrioritySupported
{
    private static int primaryState = 1;

    private static int secondaryState;
    private forString target;

    public MediationRewardedAdCallback(final forString target) {
        try {
            this.target = target;
        }
        catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public final void getArrayClass(final Object o) {
        try {
            // secondaryState starts at 0, so the first call gets 47, which is odd and takes the
            // plain forward in the else branch.
            final int next = MediationRewardedAdCallback.secondaryState + 47;
            MediationRewardedAdCallback.primaryState = next % 128;
            if (next % 2 == 0) {
                try {
                    MediationBannerAdConfiguration.write(this.target, o);
                    try {
                        // Dereferences null on purpose, which throws a NullPointerException.
                        ((MediationRewardedAdCallback) null).superHashCode();
                    }
                    catch (Throwable t) {
                        throw t;
                    }
                }
                catch (UnsupportedOperationException ex) {
                    throw ex;
                }
            }
            else {
                try {
                    MediationBannerAdConfiguration.write(this.target, o);
                }
                catch (ArrayStoreException ex2) {
                    throw ex2;
                }
            }
            try {
                final int state = MediationRewardedAdCallback.primaryState;
                final int n = state & 0x5B;
                final int n2 = -(-(state ^ 0x5B | n));
                // With n = state & 0x5B and n2 = state | 0x5B, the sum is state + 0x5B. 47 gives
                // 138, which is even, so nothing is thrown, and 10 is stored. The next call then
                // gets 57 and 148, stored as 20.
                final int next2 = (n & n2) + (n2 | n);
                MediationRewardedAdCallback.secondaryState = next2 % 128;
                // Parity is tested on the unreduced sum, but since 128 is even, the reduction
                // would not change it.
                if (next2 % 2 != 0) {
                    try {
                        // Divides by zero on purpose, which throws an ArithmeticException.
                        final int n3 = 32 / 0;
                    }
                    catch (Throwable t2) {
                        throw t2;
                    }
                }
            }
            catch (Exception ex3) {
                throw ex3;
            }
        }
        catch (ArrayStoreException ex4) {
            throw ex4;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
