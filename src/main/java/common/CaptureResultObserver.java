/*
 * Casts each observed value to ImageCapture.CaptureResult and passes it to
 * ImageCapture.onCaptureResult; a value of another type throws ClassCastException at the cast, and
 * the static counters are shared by every instance.
 */
package common;

public final class CaptureResultObserver implements ValueObserver {
    private static int phase;
    private static int seed = 1;

    @Override
    public final void onValue(Object obj) {
        // Counter parity picks the branch; the even branch fails after dispatching
        int i2 = phase;
        // With the next line this yields phase + 121, since (a & b) + (a | b) is a + b and ((x |
        // -1) << 1) - (x ^ -1) is x - 1; with phase 0, seed becomes 121 and the odd branch runs.
        int i3 = (i2 & 122) + (i2 | 122);
        int i4 = ((i3 | -1) << 1) - (i3 ^ -1);
        seed = i4 % 128;
        if (i4 % 2 == 0) {
            com.calmezo.firstlight.features.ImageCapture.onCaptureResult((com.calmezo.firstlight.features.ImageCapture.CaptureResult) obj);
            ((CaptureResultObserver) null).superHashCode();
        } else {
            com.calmezo.firstlight.features.ImageCapture.onCaptureResult((com.calmezo.firstlight.features.ImageCapture.CaptureResult) obj);
        }
        int i5 = phase;
        int i6 = i5 & 73;
        int i7 = (i5 ^ 73) | i6;
        // The sum is phase + 73, because a & b and a | b add up to a + b.
        int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
        seed = i8 % 128;
        if (i8 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
