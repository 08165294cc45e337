/*
 * Receives a value as an observer and passes it, cast to CustomFunction.State, to
 * MediationAdapter.handle along with the adapter given at construction. A value of any other type
 * fails the cast with ClassCastException. A static counter is recomputed on each call and chooses
 * between two branches.
 */
package o;

public final class AdapterGate implements ValueObserver {
    private static int index;
    private static int slot = 1;
    private MediationAdapter adapter;

    public AdapterGate(MediationAdapter mediationAdapter) {
        this.adapter = mediationAdapter;
    }

    @Override
    public final void onValue(Object obj) {
        int i = slot;
        index = (((i & 123) | (i ^ 123)) + (i & 123)) % 128;
        if (!(index % 2 == 0)) {
            MediationAdapter.handle(this.adapter, (com.calmezo.firstlight.features.CustomFunction.State) obj);
            int i2 = 73 / 0;
            return;
        }
        MediationAdapter.handle(this.adapter, (com.calmezo.firstlight.features.CustomFunction.State) obj);
    }
}
