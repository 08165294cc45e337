/*
 * Observer that ignores the changed value and asks MainActivity to handle a pause for the activity
 * given at construction. The handler is called on both sides of the parity check.
 */
package o;

import com.calmezo.firstlight.MainActivity;

public final class VideoPauseListener implements ValueObserver {
    // Opaque counters; the branch that fails is never taken.
    private static int primaryCounter;
    private static int secondaryCounter = 1;
    private MainActivity activity;

    public VideoPauseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onValueChanged(Object obj) {
        int i = secondaryCounter;
        // ((i | 52) << 1) - (i ^ 52) equals i + 52.
        i = ((i | 52) << 1) - (i ^ 52);
        // i | -1 is -1, so this is -2 - (-i - 1), which is i - 1. With the initial 1 the two steps
        // give 53, then 52.
        i = ((i | 0xffffffff) << 1) - ~i;
        primaryCounter = i % 128;
        if (i % 2 != 0) {
            MainActivity mainActivity = this.activity;
            MainActivity.handleVideoPause(mainActivity);
            int quotient = 77 / 0;
            return;
        }
        MainActivity mainActivity2 = this.activity;
        MainActivity.handleVideoPause(mainActivity2);
    }
}
