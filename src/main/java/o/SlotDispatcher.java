/*
 * Observer that forwards each value, together with the ValueSource given at construction, to
 * MediationBannerAdConfiguration.dispatch. Before and after the dispatch it recomputes the static
 * slot from sequenceSeed modulo 128. The second result's parity decides whether an extra branch
 * runs.
 */
package o;

public final class SlotDispatcher implements ValueObserver {
    private static int slot = 1;
    private static int sequenceSeed;
    private ValueSource source;

    public SlotDispatcher(ValueSource source) {
        this.source = source;
    }

    @Override
    public final void onValue(Object obj) {
        int i = sequenceSeed;
        boolean z = true;
        int i2 = (((i ^ 93) | (i & 93)) + -(-(i & 93))) + ((i ^ 93) & (i & 93));
        slot = i2 % 128;
        // Hands the value on together with the source.
        MediationBannerAdConfiguration.dispatch(this.source, obj);
        int i3 = (sequenceSeed ^ 31) + ((sequenceSeed & 31) << 1);
        slot = i3 % 128;
        if (!(i3 % 2 == 0)) {
            z = false;
        }
        if (z) {
            int i4 = 8 / 0;
        }
    }
}
