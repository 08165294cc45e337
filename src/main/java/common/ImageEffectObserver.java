/*
 * Passes each observed value, cast to String, to ImageEffects.applyEffect, so a non-String value
 * fails with ClassCastException. A pair of static counters picks one of two branches by parity,
 * and each caught exception type is rethrown unchanged.
 */
package common;

public final class ImageEffectObserver implements ValueObserver {
    private static int indexB = 1;
    private static int indexA = 0;

    @Override
    public final void onValue( Object obj) {
        int i;
        try {
            try {
                // indexA is never written in this class, so this is always (0 ^ 73 ^ 0) + 0 = 73;
                // indexB becomes 73, and the odd result picks the else branch.
                i = ((indexA ^ 73) ^ ((indexA & 73) << 1)) + ((((indexA & 73) << 1) & (indexA ^ 73)) << 1);
                indexB = i % 128;
                int i2 = i % 2;
                if (i2 == 0) {
                    try {
                        com.calmezo.firstlight.features.ImageEffects.applyEffect((String) obj);
                        // Deliberately throws; not reached while indexA keeps its initial value.
                        ((ImageEffectObserver) null).hashCode();
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    try {
                        com.calmezo.firstlight.features.ImageEffects.applyEffect(( String) obj);
                    } catch (NumberFormatException e) {
                        throw e;
                    }
                }
            } catch (IllegalArgumentException e2) {
                throw e2;
            }
        } catch (NumberFormatException e3) {
            throw e3;
        }
    }
}
