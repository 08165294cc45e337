/*
 * Implements ValueListener by passing each received value, together with the target supplied at
 * construction, to ValueForwarder.forward.
 */
package o;

public final class ContentConsumer implements ValueListener {
    private ValueTarget target;
    private static int sStateA = 0;
    private static int sStateB = 1;

    public ContentConsumer(ValueTarget target) {
        this.target = target;
    }

    @Override
    public final void onValue(Object obj) {
        int sStateA2 = sStateA;
        int i = ((sStateA2 | 43) << 1) - (sStateA2 ^ 43);
        sStateB = i % 128;
        int i2 = i % 2;
        // The target is fixed at construction, so every value goes to that same target.
        ValueForwarder.forward(this.target, obj);
        int sStateB2 = sStateB;
        int i3 = (sStateB2 & 41) + (sStateB2 | 41);
        sStateA = i3 % 128;
        int i4 = i3 % 2;
    }
}
