/*
 * Passes each object given to getArrayClass, cast to Integer, to ExposureFeature.getArrayClass,
 * after a counter step that picks one of two call paths.
 */
package o;

import com.calmezo.firstlight.features.ExposureFeature;

public final class MediaView implements isAEIsoPrioritySupported {
    // Counters driving opaque branch predicates.
    private static int counter = 1;
    private static int mirrorCounter = 0;

    @Override // o.isAEIsoPrioritySupported
    public final void getArrayClass(Object obj) {
        // counter is never written in this class, so i is always 96, mirrorCounter becomes 96, and
        // the even result selects the else path.
        int i = counter + 95;
        mirrorCounter = i % 128;
        if (i % 2 != 0) {
            try {
                ExposureFeature.getArrayClass((Integer) obj);
            } catch (IllegalArgumentException e) {
                throw e;
            }
            int length = ((Object[]) null).length;
        } else {
            try {
                ExposureFeature.getArrayClass((Integer) obj);
            } catch (ArrayStoreException e2) {
                throw e2;
            }
        }
    }
}
