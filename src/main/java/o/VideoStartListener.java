/*
 * Observer that casts each changed value to Boolean and passes it, with the stored MainActivity,
 * to MainActivity.handleVideoStart. A value of any other type throws ClassCastException, which the
 * outer handler rethrows unchanged.
 */
package o;

import com.calmezo.firstlight.MainActivity;

public final class VideoStartListener implements ValueObserver {
    // Opaque counters; the branch that fails is never taken.
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    private MainActivity activity;

    public VideoStartListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onValueChanged(Object obj) {
        // Every catch clause in this method rethrows the exception it caught, so exceptions leave
        // the method exactly as they were thrown.
        try {
            int i = primaryCounter;
            int i2 = 1;
            // (i & 91) + (i | 91) equals i + 91, so the initial 1 gives 92 after the modulo.
            secondaryCounter = (((i & 91) + (i | 91)) % 128);
            // i2 ends up as the parity of the primaryCounter read above: 1 when odd, 0 when even.
            // The initial 1 takes the first call path.
            if (i % 2 == 0) {
                i2 = 0;
            }
            if (i2 != 0) {
                MainActivity mainActivity = this.activity;
                MainActivity.handleVideoStart(mainActivity, (Boolean) obj);
                return;
            }
            try {
                MainActivity mainActivity2 = this.activity;
                MainActivity.handleVideoStart(mainActivity2, (Boolean) obj);
                try {
                    ((VideoStartListener) null).superHashCode();
                    return;
                } catch (UnsupportedOperationException e) {
                    throw e;
                }
            } catch (ArrayStoreException e2) {
                throw e2;
            }
        } catch (ClassCastException e3) {
            throw e3;
        }
    }

    /**
     * Calls Object's hashCode directly, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
