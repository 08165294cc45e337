/*
 * Casts each observed value to ImageCapture.CaptureEvent and passes it to
 * ImageCapture.onCaptureEvent, stepping two static counters shared by all instances.
 */
package common;

public final class CaptureEventObserver implements ValueObserver {
    private static int phase = 0;
    private static int seed = 1;

    @Override
    public final void onValue(Object obj) {
        // Counter parity picks the branch; the odd branch fails after dispatching
        int i1 = seed + 105;
        phase = i1 % 128;
        if (i1 % 2 != 0) {
            com.calmezo.firstlight.features.ImageCapture.onCaptureEvent((com.calmezo.firstlight.features.ImageCapture.CaptureEvent) obj);
            ((CaptureEventObserver) null).superHashCode();
        } else {
            com.calmezo.firstlight.features.ImageCapture.onCaptureEvent((com.calmezo.firstlight.features.ImageCapture.CaptureEvent) obj);
        }
        int i2 = phase + 57;
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            ((CaptureEventObserver) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
