/*
 * Casts the given value to Boolean and hands it, with the configuration captured at construction,
 * to getConfiguration.createSpecializedTypeReference. It also steps two static counters shared by
 * all instances.
 */
package o;

public final class SignalCallbacks implements isAEIsoPrioritySupported {
    private static int evenOddState = 1;
    private static int evenOddSeed;
    private getConfiguration configuration;

    @Override
    public final void getArrayClass(Object obj) {
        // Obfuscation counters: the parity of each step decides whether an exception is thrown.
        int seed = evenOddSeed;
        // This equals seed + 19, so a seed of 0 gives 19.
        int next = (seed ^ 19) + ((seed & 19) << 1);
        evenOddState = next % 128;
        if (next % 2 == 0) {
            getConfiguration.createSpecializedTypeReference(this.configuration, (Boolean) obj);
            int i = 34 / 0;
        } else {
            getConfiguration.createSpecializedTypeReference(this.configuration, (Boolean) obj);
        }
        int state = evenOddState;
        // This equals state + 5, so a state of 19 yields 24 as the next seed.
        int after = ((state | 6) << 1) - (state ^ 6) - 1;
        evenOddSeed = after % 128;
        if (after % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public SignalCallbacks(getConfiguration configuration) {
        this.configuration = configuration;
    }
}
