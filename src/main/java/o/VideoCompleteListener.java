/*
 * Observer that passes each changed value, uncast, to PlaybackHostHandlers.handleVideoComplete
 * along with the host given at construction. It also advances two static counters shared by all
 * instances.
 */
package o;

public final class VideoCompleteListener implements ValueObserver {
    // Opaque counters; the branch that fails is never taken.
    private static int primaryCounter;
    private static int secondaryCounter = 1;
    private PlaybackHost target;

    public VideoCompleteListener(PlaybackHost playbackHost) {
        this.target = playbackHost;
    }

    @Override
    public final void onValueChanged(Object obj) {
        int i = primaryCounter;
        // (i & 11) + (i | 11) equals i + 11, so from the initial 0 the counter becomes 11.
        i = ((i & 11) + (i | 11)) % 128;
        secondaryCounter = i;
        PlaybackHost playbackHost = this.target;
        PlaybackHostHandlers.handleVideoComplete(playbackHost, obj);
        i = secondaryCounter;
        // This expression equals i + 59; after the first call it gives 11 + 59 = 70.
        i = (((i | 59) << 1) - (i ^ 59)) % 128;
        primaryCounter = i;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
