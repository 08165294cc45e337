/*
 * Accepts a value, casts it to MediaAspectRatio and passes it to
 * CameraProperties.handleAspectRatio, stepping the static counters state and sequence modulo 128
 * on each call.
 */
package o;

import com.calmezo.firstlight.features.CameraProperties;

public final class AeIsoPriorityListener implements ValueConsumer {
    private static int sequence = 1;
    private static int state = 0;

    @Override
    public final void accept(Object obj) {
        int i;
        // The XOR plus doubled AND equals state + 99, so with state 0 sequence becomes 99.
        int i3 = (state ^ 99) + ((state & 99) << 1);
        sequence = i3 % 128;
        if (i3 % 2 != 0) {
            CameraProperties.handleAspectRatio((MediaAspectRatio) obj);
        } else {
            CameraProperties.handleAspectRatio((MediaAspectRatio) obj);
            ((AeIsoPriorityListener) null).hashCode();
        }
        int i4 = ((state ^ 85) + ((state & 85) << 1)) % 128;
        sequence = i4;
        if (i4 % 2 == 0) {
            i = 71;
        } else {
            i = 22;
        }
        if (i != 22) {
            int length = ((Object[]) null).length;
        }
    }
}
