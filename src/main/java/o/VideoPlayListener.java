/*
 * Observer that casts each changed value to VideoEvents.PlayEvent and passes it, with the activity
 * given at construction, to MainActivity.handleVideoPlay. It updates a static counter before and
 * after the call.
 */
package o;

import com.calmezo.firstlight.MainActivity;

public final class VideoPlayListener implements ValueObserver {
    // Opaque counters; the branch that fails is never taken.
    private static int primaryCounter;
    private static int secondaryCounter = 1;
    private MainActivity activity;

    public VideoPlayListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onValueChanged(Object obj) {
        int i = primaryCounter;
        // (i ^ 123) + ((i & 123) << 1) equals i + 123, so the initial 0 gives 123.
        i = (i ^ 123) + ((i & 123) << 1);
        secondaryCounter = i % 128;
        MainActivity mainActivity = this.activity;
        MainActivity.handleVideoPlay(mainActivity, (VideoEvents.PlayEvent) obj);
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        i = primaryCounter;
        i = ((i | 8) << 1) - (i ^ 8);
        // i & ~0 is i and i | -1 is -1, so this subtracts 1. With the line above the net step is i
        // + 7, so 7 from the initial 0.
        i = (i & ~0) + (i | 0xffffffff);
        secondaryCounter = i % 128;
    }
}
