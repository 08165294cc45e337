/*
 * Observer that passes each changed value, uncast, to PlaybackHostHandlers.handleVideoUnmute along
 * with the host given at construction. It updates a static counter first.
 */
package o;

public final class VideoUnmuteListener implements ValueObserver {
    // Opaque counters; the branch that fails is never taken.
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    private PlaybackHost target;

    public VideoUnmuteListener(PlaybackHost playbackHost) {
        this.target = playbackHost;
    }

    @Override
    public final void onValueChanged(Object obj) {
        int i = secondaryCounter + 104;
        // ~i + 2i equals i - 1, so the stored value is secondaryCounter + 103 modulo 128, which is
        // 103 from the initial 0.
        i = ~i + ((i & ~0) << 1);
        primaryCounter = i % 128;
        PlaybackHost playbackHost = this.target;
        PlaybackHostHandlers.handleVideoUnmute(playbackHost, obj);
        if (i % 2 == 0) {
            ((VideoUnmuteListener) null).superHashCode();
        }
    }

    /**
     * Calls Object's hashCode directly, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
