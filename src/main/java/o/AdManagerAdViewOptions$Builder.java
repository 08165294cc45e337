/*
 * Forwards each value it receives to the stored ExposureFeature's onValueObserved. The value is
 * cast to ObservedValue first, so a value of any other type fails with ClassCastException. Two
 * static counters advance on each call and pick the branch taken.
 */
package o;

public final class AdManagerAdViewOptions$Builder implements isAEIsoPrioritySupported {
    private com.calmezo.firstlight.features.ExposureFeature feature;
    // Counters that drive the parity check below
    private static int stateB;
    private static int stateA = 1;

    public AdManagerAdViewOptions$Builder(com.calmezo.firstlight.features.ExposureFeature feature) {
        this.feature = feature;
    }

    @Override
    public final void getArrayClass(Object obj) {
        int b = stateB;
        // This adds 86 to stateB and the next step subtracts 1. From the initial 0 the result is
        // 85, which is odd, so the early-return branch runs.
        int i = (b ^ 0x56) + ((b & 0x56) << 1);
        int i1 = ~i + ((i & ~0) << 1);
        stateA = i1 % 128;
        if (i1 % 2 != 0) {
            com.calmezo.firstlight.features.ExposureFeature.onValueObserved(this.feature, (ObservedValue) obj);
            return;
        }
        com.calmezo.firstlight.features.ExposureFeature.onValueObserved(this.feature, (ObservedValue) obj);
        Object obj2 = null;
        obj2.hashCode();
    }
}
