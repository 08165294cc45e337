/*
 * Forwards every received value unchanged to the controller host's bind call, using the source
 * given at construction, and updates two static counters before and after that call.
 */
package o;

public final class StringBinder implements ValueListener {
    // Counters advanced on every call.
    private static int lastIndex = 0;
    private static int phase = 1;
    private ValueSource source;

    public StringBinder(ValueSource source) {
        this.source = source;
    }

    @Override
    public final void onValue(Object obj) {
        try {
            int i = phase;
            int i2 = 23 | i;
            // Doubling (i | 23) and subtracting (i ^ 23) gives phase + 23 modulo 128; from the
            // initial phase 1, lastIndex becomes 24.
            int i3 = ((i2 << 1) - ((~(i & 23)) & i2)) % 128;
            lastIndex = i3;
            int i4 = i3 % 2;
            ControllerHost.bindValue(this.source, obj);
            int i5 = lastIndex;
            int i6 = 11 | i5;
            // The same identity adds 11 to lastIndex, so phase goes from 1 to 35 after the first
            // call.
            int i7 = ((i6 << 1) - ((~(i5 & 11)) & i6)) % 128;
            phase = i7;
            int i8 = i7 % 2;
        } catch (Exception e) {
            throw e;
        }
    }
}
