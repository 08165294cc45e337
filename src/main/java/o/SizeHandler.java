/*
 * Hands each received value, cast to an android.util.Size, to the static size handler along with
 * the ad base object supplied at construction. Two static counters advance on each call, each by
 * adding a constant and reducing modulo 128.
 */
package o;

public final class SizeHandler implements ValueListener {
    // Counters advanced on every call; their parity picks the branch.
    private static int lastIndex = 1;
    private static int phase;
    private AdBaseObject adBase;

    public SizeHandler(AdBaseObject adBase) {
        this.adBase = adBase;
    }

    @Override
    public final void onValue(Object obj) {
        int i = lastIndex;
        // i2 is lastIndex + 51; from the initial 1 it is 52, which is even, so the first branch
        // runs and phase becomes 52.
        int i2 = (i ^ 51) + ((i & 51) << 1);
        phase = i2 % 128;
        if (i2 % 2 == 0) {
            AdBaseObject.handleSize(this.adBase, (android.util.Size) obj);
        } else {
            AdBaseObject.handleSize(this.adBase, (android.util.Size) obj);
            int i3 = 74 / 0;
        }
        int i4 = phase;
        // i5 is phase + 71; with phase 52 this is 123, which becomes lastIndex.
        int i5 = (i4 ^ 71) + ((i4 & 71) << 1);
        lastIndex = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 47 / 0;
        }
    }
}
