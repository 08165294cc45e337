/*
 * Blends two packed ARGB integers for property animation, mixing the colour channels in linear
 * light instead of directly on the stored bytes. Each red, green and blue value is scaled to 0..1
 * and raised to 2.2 before the linear mix, then raised to 1/2.2 after it. Alpha is mixed linearly.
 */
package o;

import android.animation.TypeEvaluator;

public final class ColorEvaluator implements TypeEvaluator {
    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float f, Object obj, Object obj2) {
        int intValue = ((Integer) obj).intValue();
        // The unsigned shift keeps the alpha byte in 0..255 even when the top bit of the colour is
        // set.
        float f2 = ((float) (intValue >>> 24)) / 255.0f;
        int intValue2 = ((Integer) obj2).intValue();
        float pow = (float) Math.pow((double) (((float) ((intValue >> 16) & 255)) / 255.0f), 2.2d);
        float pow2 = (float) Math.pow((double) (((float) ((intValue >> 8) & 255)) / 255.0f), 2.2d);
        float pow3 = (float) Math.pow((double) (((float) (intValue & 255)) / 255.0f), 2.2d);
        float pow4 = (float) Math.pow((double) (((float) ((intValue2 >> 16) & 255)) / 255.0f), 2.2d);
        float pow5 = (float) Math.pow((double) (((float) ((intValue2 >> 8) & 255)) / 255.0f), 2.2d);
        float pow6 = (float) Math.pow((double) (((float) (intValue2 & 255)) / 255.0f), 2.2d);
        // Mix at fraction f, then return to the stored encoding. For example, mixing black and
        // white at 0.5 gives 0.5^(1/2.2) ≈ 0.73, which becomes 186 rather than 128.
        float pow7 = (float) Math.pow((double) (((pow4 - pow) * f) + pow), 0.45454545454545453d);
        float pow8 = (float) Math.pow((double) (((pow5 - pow2) * f) + pow2), 0.45454545454545453d);
        float pow9 = (float) Math.pow((double) (((pow6 - pow3) * f) + pow3), 0.45454545454545453d);
        // Each channel is rounded back to 0..255 and shifted into its byte of the result.
        return Integer.valueOf((Math.round((((((float) (intValue2 >>> 24)) / 255.0f) - f2) * f + f2) * 255.0f) << 24) | (Math.round(pow7 * 255.0f) << 16) | (Math.round(pow8 * 255.0f) << 8) | Math.round(pow9 * 255.0f));
    }
}
