/*
 * Casts each observed value to ExposureFeature.ExposureUpdate and passes it, with the handler
 * given at construction, to ExposureHandler.dispatchExposureUpdate; the counters are static.
 */
package common;

public final class ExposureUpdateObserver implements ValueObserver {
    private ExposureHandler handler;
    private static int phase;
    private static int seed = 1;

    public ExposureUpdateObserver(ExposureHandler exposureHandler) {
        handler = exposureHandler;
    }

    @Override
    public final void onValue(Object obj) {
        // Counter parity picks the branch; the odd branch fails after dispatching
        int i1 = seed + 39;
        phase = i1 % 128;
        if (i1 % 2 != 0) {
            ExposureHandler.dispatchExposureUpdate(handler, (com.calmezo.firstlight.features.ExposureFeature.ExposureUpdate) obj);
            int i2 = 60 / 0;
        } else {
            ExposureHandler.dispatchExposureUpdate(handler, (com.calmezo.firstlight.features.ExposureFeature.ExposureUpdate) obj);
        }
        int i3 = phase + 94;
        // This equals phase + 93, since ((x | -1) << 1) - (x ^ -1) reduces to x - 1; phase 40
        // gives seed 5.
        int i4 = ((i3 | -1) << 1) - (i3 ^ -1);
        seed = i4 % 128;
        int i5 = i4 % 2;
    }
}
