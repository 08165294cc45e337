/*
 * Computes one shared set of default color-appearance parameters, once, in the static initializer
 * and exposes them as defaultParams. The initializer starts from ColorMath's white point and
 * conversion matrix and derives the white's channel responses. From those it derives adaptation,
 * luminance and induction factors, then hands all of them to the private constructor, which only
 * this initializer calls.
 */
package common;

/**
 * Precomputed default viewing conditions for color appearance calculations.
 */
public final class ViewingConditions {

    public final float n, aw, nbb, ncb, c, factor;

    public final float[] rgbW;

    public final float fl, flRoot, z;

    public static final ViewingConditions defaultParams;

    private ViewingConditions(final float n, float aw, final float nbb, final float ncb, final float c, final float factor,
                                      final float[] rgbW, final float fl, final float flRoot, final float z) {
        // factor is always stored as 1.0f, whatever value is passed in.
        this.n = n; this.aw = aw; this.nbb = nbb; this.ncb = ncb; this.c = c; this.factor = 1.0f; this.rgbW = rgbW;
        this.fl = fl; this.flRoot = flRoot; this.z = z;
    }

    static {
        // Precomputed variables.
        final float[] whiteP = ColorMath.whitePoint;
        final float[][] m = ColorMath.xyzToRgb;
        final float backgroundLstardefault = 50.0f;
        final float n = ColorMath.yFromLstar(backgroundLstardefault) / whiteP[1];
        final float la = (float) (63.66197723675813 * ColorMath.yFromLstar(backgroundLstardefault) / 100);
        // rW, gW and bW are the rows of xyzToRgb applied to the white point, giving the white's
        // response in each RGB channel.
        final float rW = whiteP[0] * m[0][0] + whiteP[1] * m[0][1] + whiteP[2] * m[0][2];
        final float gW = whiteP[0] * m[1][0] + whiteP[1] * m[1][1] + whiteP[2] * m[1][2];
        final float bW = whiteP[0] * m[2][0] + whiteP[1] * m[2][1] + whiteP[2] * m[2][2];
        final float c = ColorMath.lerp(0.59f, 0.69f, 1.0000002f);
        float d = 1.0f - (0.2777778f * (float)Math.exp((-la - 42.0f) / 92.0f));
        // Clamps the degree of adaptation into [0, 1]. At d = 1 each rgbW entry becomes 100
        // divided by that channel's white response, and at d = 0 it becomes 1.
        d = d > 1.0 ? 1.0f : d < 0.0 ? 0.0f : d;
        final float[] rgbW = new float[] {d * (100.0f / rW) + 1.0f - d, d * (100.0f / gW) + 1.0f - d, d * (100.0f / bW) + 1.0f - d};
        final float k = 1.0f / (5.0f * la + 1.0f);
        final float k4 = k * k * k * k;
        final float fl = k4 * la + 0.1f * (1.0f - k4) * (1.0f - k4) * (float)Math.cbrt(5.0 * la);
        final float nRoot = (float)Math.sqrt(n);
        final float z = 1.48f + nRoot;
        final float ncb = 0.725f / (float)Math.pow(n, 0.2);
        // Convert adopted white to cone response.
        final float[] rgbWC = new float[3];
        rgbWC[0] = (float)Math.pow(fl * rgbW[0] * (float) rW / 100.0, 0.42);
        rgbWC[1] = (float)Math.pow(fl * rgbW[1] * (float) gW / 100.0, 0.42);
        rgbWC[2] = (float)Math.pow(fl * rgbW[2] * (float) bW / 100.0, 0.42);
        // Weights the compressed white responses 2 : 1 : 0.05 for red, green and blue, then scales
        // the sum by ncb; each compression 400x / (x + 27.13) stays below 400.
        final float aw = (2.0f * (400.0f * rgbWC[0] / (rgbWC[0] + 27.13f)) + (400.0f * rgbWC[1] / (rgbWC[1] + 27.13f)) + 0.05f * (400.0f * rgbWC[2] / (rgbWC[2] + 27.13f))) * ncb;
        // nbb is given the same value as ncb, and flRoot is fl raised to the 0.25 power.
        defaultParams = new ViewingConditions(n, aw, ncb, ncb, c, 1.0f, rgbW, fl, (float) Math.pow(fl, 0.25f), z);
    }
}
