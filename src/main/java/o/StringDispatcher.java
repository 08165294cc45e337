/*
 * Forwards each received value to the controller host's dispatch call with the source captured at
 * construction. The static phase counter plus 13 sets lastIndex, and the parity of that sum
 * chooses between two branches that make the same dispatch call.
 */
package o;

public final class StringDispatcher implements ValueListener {
    // Counters advanced on every call; their parity picks the branch.
    private static int lastIndex;
    private static int phase = 1;
    private ValueSource source;

    public StringDispatcher(ValueSource source) {
        try {
            this.source = source;
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    @Override
    public final void onValue(Object obj) {
        int i = phase;
        // (i & 13) + (i | 13) equals i + 13; with phase at 1, i4 is 14, which is even, so i2 is
        // cleared and the final dispatch runs.
        int i4 = (i & 13) + (i | 13);
        lastIndex = i4 % 128;
        int i2 = 72;
        if (i4 % 2 == 0) {
            i2 = 0;
        }
        if (i2 != 0) {
            ControllerHost.dispatchValue(this.source, obj);
            int i3 = 72 / 0;
            return;
        }
        ControllerHost.dispatchValue(this.source, obj);
    }
}
