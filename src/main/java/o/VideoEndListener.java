/*
 * Consumer that casts each value to VideoEndEvent and hands it to MainActivity's static video-end
 * handler. A value of any other type throws ClassCastException before the handler runs.
 */
package o;

import com.calmezo.firstlight.MainActivity;

public final class VideoEndListener implements ValueConsumer {
    // Opaque counters; the branch that fails is never taken.
    private static int primaryCounter = 1;
    private static int secondaryCounter;

    @Override
    public final void accept(Object obj) {
        int i = primaryCounter;
        // (i | 119) + (i & 119) equals i + 119, so the initial 1 gives 120, stored modulo 128.
        i = (i | 119) + (i & 119);
        secondaryCounter = i % 128;
        MainActivity.handleVideoEnd((VideoEndEvent) obj);
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = primaryCounter;
        // Equals i2 + 17 modulo 128, for example 18 from the initial 1.
        secondaryCounter = (((i2 | 17) << 1) - (i2 ^ 17)) % 128;
    }
}
