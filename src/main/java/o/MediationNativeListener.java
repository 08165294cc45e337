/*
 * Forwards each object to MediationBannerAdConfiguration.TypeReference with the stored forString.
 * Before and after that call, it overwrites secondaryState with a value derived from primaryState,
 * and neither value is branched on.
 */
package o;

public final class MediationNativeListener implements isAEIsoPrioritySupported
{
    private static int primaryState = 1;
    private forString target;

    private static int secondaryState;

    public MediationNativeListener(final forString target) {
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
            final int state = MediationNativeListener.primaryState;
            // Twice the OR minus the XOR equals state + 0x73, so the initial 1 gives 116.
            final int next = ((state | 0x73) << 1) - (state ^ 0x73);
            MediationNativeListener.secondaryState = next % 128;
        }
        catch (ClassCastException ex) {
            throw ex;
        }
        try {
            MediationBannerAdConfiguration.TypeReference(this.target, o);
            try {
                final int state2 = MediationNativeListener.primaryState;
                final int n = state2 ^ 0x3B;
                // state2 & 0x3B | n is state2 | 0x3B, so this is again the doubled OR minus the
                // XOR, giving state2 + 0x3B (60 from 1). It is written only if the forward
                // returned.
                final int next2 = ((state2 & 0x3B | n) << 1) - n;
                MediationNativeListener.secondaryState = next2 % 128;
            }
            catch (NullPointerException ex2) {
                throw ex2;
            }
        }
        catch (ClassCastException ex2) {
            throw ex2;
        }
        catch (UnsupportedOperationException ex3) {
            throw ex3;
        }
    }
}
