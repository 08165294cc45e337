/*
 * Forwards each object to MediationBannerAdConfiguration.RatingCompat with the stored forString,
 * writing primaryState from secondaryState before and after the call. Nothing branches on these
 * values.
 */
package o;

public final class MediationNativeAdapter implements isAEIsoPrioritySupported
{
    private static int secondaryState;
    private static int primaryState = 1;
    private forString target;

    public MediationNativeAdapter(final forString target) {
        try {
            this.target = target;
        }
        catch (UnsupportedOperationException ex) {
            throw ex;
        }
    }

    @Override
    public final void getArrayClass(final Object o) {
        try {
            final int state = MediationNativeAdapter.secondaryState;
            final int n = state & 0x67;
            // ~x is -x - 1, so n - ~x - 1 equals n + x with x = state | 0x67, which is state +
            // 0x67. From secondaryState's initial 0 this stores 103.
            final int next = n - ~-(-(state ^ 0x67 | n)) - 1;
            MediationNativeAdapter.primaryState = next % 128;
        }
        catch (IndexOutOfBoundsException ex) {
            throw ex;
        }
        try {
            MediationBannerAdConfiguration.RatingCompat(this.target, o);
            try {
                // This is reached only when RatingCompat returns normally. So primaryState ends at
                // 3 after a successful forward and stays 103 if the forward throws.
                final int next2 = MediationNativeAdapter.secondaryState + 3;
                MediationNativeAdapter.primaryState = next2 % 128;
            }
            catch (UnsupportedOperationException ex2) {
                throw ex2;
            }
        }
        catch (NumberFormatException ex2) {
            throw ex2;
        }
        catch (ArrayStoreException ex3) {
            throw ex3;
        }
    }
}
