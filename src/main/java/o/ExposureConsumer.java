/*
 * Consumer that forwards each value it receives, cast to Float, to
 * ExposureFeature.setExposureCompensation.
 */
package o;

import com.calmezo.firstlight.features.ExposureFeature;

public final class ExposureConsumer implements ValueConsumer {

    /**
     * Both static counters are shared by all instances and rewritten on every accept call.
     */
    private static int scrambleCounter = 1;

    private static int scrambleIndex;

    @Override
    public final void accept(Object consumedValue) {
        // Opaque counter arithmetic; it has no effect on the exposure value.
        int index = scrambleIndex;
        int common = index & 0x3b;
        int sum = ((index | 0x3b) & ~common) - ~(common << 1) - 1;
        scrambleCounter = sum % 128;
        int parity = sum % 2;

        // A value that is not a Float throws ClassCastException here, before the exposure call;
        // null passes the cast and is forwarded as null.
        Float f = (Float) consumedValue;
        ExposureFeature.setExposureCompensation(f);

        int counter = scrambleCounter;
        int low = counter & 7;
        int next = ((counter ^ 7 | low) << 1) - ((counter | 7) & ~low);
        scrambleIndex = next % 128;
        int nextParity = next % 2;
    }
}
