/*
 * Implements ValueListener by casting each received value to Integer and passing it to
 * ImageCapture.applyValue.
 */
package o;

public final class IntegerConsumer implements ValueListener {
    private static int sStateA = 1;
    private static int sStateB = 0;

    @Override
    public final void onValue(Object obj) {
        int i = (sStateB + 3) - 1;
        int i2 = ((~i) + ((i & -1) << 1)) % 128;
        sStateA = i2;
        int i3 = i2 % 2;
        // A value of another type makes this cast throw ClassCastException before applyValue runs,
        // while a null value casts without error and is passed on as null.
        com.calmezo.firstlight.features.ImageCapture.applyValue((Integer) obj);
        int sStateA2 = sStateA;
        int i4 = (sStateA2 & ~47) | (~sStateA2 & 47);
        int i5 = -(-((sStateA2 & 47) << 1));
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        sStateB = i6 % 128;
        int i7 = i6 % 2;
    }
}
