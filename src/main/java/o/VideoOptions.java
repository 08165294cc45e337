/*
 * Implements isAEIsoPrioritySupported by forwarding getArrayClass to MainActivity.TypeReference
 * with the stored activity, ignoring the value argument. The static state and lastResult fields
 * are shared by all instances.
 */
package o;

import com.calmezo.firstlight.MainActivity;

public final class VideoOptions implements isAEIsoPrioritySupported {
    private MainActivity activity;
    private static int state = 1;
    private static int lastResult = 0;

    public VideoOptions(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getArrayClass(Object value) {
        // Counter arithmetic guards the call; an odd value takes a branch that fails on a null reference.
        int current = state;
        // This reduces to state + 49. With state 1: 49*2 - 48 = 50.
        int next = ((current | 0x31) << 1) - (current ^ 0x31);
        lastResult = next % 128;
        MainActivity.TypeReference(this.activity);
        if (next % 2 != 0) {
            ((Object) null).hashCode();
        }

        current = state;
        // This gives state + 93.
        next = (current ^ 0x5d) + ((current & 0x5d) << 1);
        lastResult = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
        }
    }
}
