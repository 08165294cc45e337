/*
 * Observer bound to one MainActivity. It casts each changed value to VideoEvents.MuteEvent and
 * passes it, with the activity, to MainActivity.handleVideoMute, updating two static counters
 * before and after the call.
 */
package o;

import com.calmezo.firstlight.MainActivity;

public final class VideoMuteListener implements ValueObserver {
    // Opaque counters; the branch that fails is never taken.
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    private MainActivity activity;

    public VideoMuteListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onValueChanged(Object obj) {
        int i = primaryCounter;
        // (i ^ 105) + ((i & 105) << 1) equals i + 105, so the initial 1 gives 106.
        secondaryCounter = ((i ^ 105) + ((i & 105) << 1)) % 128;
        MainActivity mainActivity = this.activity;
        MainActivity.handleVideoMute(mainActivity, (VideoEvents.MuteEvent) obj);
        i = primaryCounter;
        // Equals i + 1, for example 2 while primaryCounter is still 1.
        i = ((i | 1) << 1) - (i ^ 1);
        secondaryCounter = i % 128;
        if (i % 2 != 0) {
            int quotient = 68 / 0;
        }
    }
}
