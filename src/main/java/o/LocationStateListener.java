/*
 * Passes each received value, cast to a Location, to the static location-state handler. Around
 * that call it advances two shared static counters: each step adds a constant to the other counter
 * and keeps the sum modulo 128.
 */
package o;

import android.location.Location;

public final class LocationStateListener implements ValueListener {
    // Counters advanced on every call; their parity picks the branch.
    private static int lastIndex;
    private static int phase = 1;

    @Override
    public final void onValue(Object obj) {
        int i = lastIndex;
        // XOR plus the shifted AND is lastIndex + 29; from 0 this gives 29, which is odd and
        // selects the else branch.
        int i2 = (i ^ 29) + ((i & 29) << 1);
        phase = i2 % 128;
        if (i2 % 2 == 0) {
            com.calmezo.firstlight.state.LocationState.handleLocation((Location) obj);
            int length = ((Object[]) null).length;
        } else {
            com.calmezo.firstlight.state.LocationState.handleLocation((Location) obj);
        }
        int i3 = phase;
        int i4 = ((i3 ^ 35) | (i3 & 35)) << 1;
        int i5 = -(((i3 | 35) & (~(i3 & 35))));
        // i4 is twice (i3 | 35) and i5 is minus (i3 ^ 35), so their sum is i3 + 35; from phase 29
        // this gives 64.
        int i6 = (i4 & i5) + (i4 | i5);
        lastIndex = i6 % 128;
        if (i6 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
