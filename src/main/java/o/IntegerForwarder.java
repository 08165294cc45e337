/*
 * Casts each accepted object to Integer, so any other type throws ClassCastException. It then
 * passes the value to CameraProperties$Callbacks.handleInteger.
 */
package o;

import com.calmezo.firstlight.features.CameraProperties$Callbacks;

public final class IntegerForwarder
implements ValueConsumer {
    private static int exitState = 0;
    private static int entryState = 1;

    // Forwards the value as an Integer; the counters are updated before and after the call.
    @Override
    public final void accept(Object object) {
        int state = exitState;
        int overlap = 0x77 & state;
        int difference = (state | 0x77) & ~overlap;
        int carry = overlap << 1;
        int partial = difference ^ carry;
        int partialCarry = 2 * (difference & carry);
        // sum equals state + 0x77, so entryState = (exitState + 119) % 128.
        int sum = partial + partialCarry;
        entryState = sum % 128;
        int entryParity = sum % 2;
        CameraProperties$Callbacks.handleInteger((Integer)object);
        int next = entryState;
        // nextSum is next + 0x61, so from exitState 0 one call leaves entryState at 119 and
        // exitState at 88.
        int nextSum = ((0x61 & next) << 1) + (next ^ 0x61);
        exitState = nextSum % 128;
        int exitParity = nextSum % 2;
    }
}
