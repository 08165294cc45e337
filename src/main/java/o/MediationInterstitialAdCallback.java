/*
 * Forwards each object passed to getArrayClass, paired with the forString stored by the
 * constructor, to MediationBannerAdConfiguration.hashCode. Before forwarding, it derives
 * secondaryState from primaryState. The parity of that value picks between a plain forward and a
 * forward followed by a NullPointerException.
 */
package o;

public final class MediationInterstitialAdCallback implements isAEIsoPrioritySupported
{
    private static int primaryState = 1;
    private static int secondaryState;
    private forString target;

    public MediationInterstitialAdCallback(final forString target) {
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
            // The XOR term and the shifted AND term are a sum and its carry, so next equals
            // primaryState + 0x69. From the initial 1 that gives 106, stored in secondaryState as
            // 106 % 128.
            final int state = MediationInterstitialAdCallback.primaryState;
            final int n = state ^ 0x69;
            final int n2 = (state & 0x69) << 1;
            final int next = (n ^ n2) + ((n2 & n) << 1);
            MediationInterstitialAdCallback.secondaryState = next % 128;
            // An odd sum takes the branch that forwards and then throws. 106 is even, so from the
            // initial state the call goes straight to the single forward below.
            if (next % 2 != 0) {
                final forString target2 = this.target;
                try {
                    MediationBannerAdConfiguration.hashCode(target2, o);
                }
                catch (NumberFormatException ex) {
                    throw ex;
                }
                try {
                    // Dereferences null on purpose, which throws a NullPointerException.
                    ((MediationInterstitialAdCallback) null).superHashCode();
                    return;
                }
                catch (Throwable t) {
                    throw t;
                }
            }
            try {
                MediationBannerAdConfiguration.hashCode(this.target, o);
            }
            catch (RuntimeException ex2) {
                throw ex2;
            }
        }
        catch (RuntimeException ex3) {
            throw ex3;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
