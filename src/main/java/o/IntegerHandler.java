/*
 * Implements ValueConsumer by casting each accepted object to Integer and passing it to
 * ZoomFeature.setZoomLevel. The static state and index fields feed arithmetic that chooses between
 * two branches, and both branches make the same zoom call.
 */
package o;

import com.calmezo.firstlight.features.ZoomFeature;

public final class IntegerHandler implements ValueConsumer {
    private static int state = 1;

    private static int index;

    @Override
    public final void accept(Object obj) {
        int i = 1;
        int i2 = ((state ^ 111) | (state & 111)) << 1;
        int i3 = -((~state & 111) | (state & ~111));
        int i4 = (i2 & i3) + (i3 | i2);
        index = i4 % 128;

        if ((i4 % 2 != 0 ? 25 : 10) != 10) {
            // If obj is not an Integer, the cast throws ClassCastException before the zoom level
            // changes.
            ZoomFeature.setZoomLevel((Integer) obj);

            super.hashCode();
            throw null;
        }
        ZoomFeature.setZoomLevel((Integer) obj);

        int i5 = state;
        int i6 = ((i5 & ~63) | (~i5 & 63)) - ~(-(-((i5 & 63) << 1))) - 1;
        index = i6 % 128;
        int i7 = i6 % 2 != 0 ? 0 : i;
        if (i7 != 0) {
            return;
        }
        super.hashCode();
        throw null;
    }
}
