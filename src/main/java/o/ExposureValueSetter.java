/*
 * Takes a value, casts it to Float and passes it to ExposureFeature.setValue after updating the
 * static index from counter.
 */
package o;

import com.calmezo.firstlight.features.ExposureFeature;

public final class ExposureValueSetter implements ValueCallback {
    private static int counter = 1;
    private static int index;

    @Override
    public final void accept(Object value) {
        // counter + 99, written as (a ^ b) + ((a & b) << 1)
        int sum = (counter ^ 0x63) + ((counter & 0x63) << 1);
        // With counter at 1, sum is 100, so index becomes 100 and the even branch runs.
        index = sum % 128;
        if (sum % 2 == 0) {
            ExposureFeature.setValue((Float) value);
            return;
        }
        ExposureFeature.setValue((Float) value);
        int ignored = 36 / 0;
    }
}
