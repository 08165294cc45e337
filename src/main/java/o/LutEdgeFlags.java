/*
 * Works out which color channel a LUT image varies along on each of its three axes by sampling
 * pixels and checking which channel is strictly largest. Results are fixed at construction and
 * read through the AxisGuess accessors that LutImage.mapColor consults.
 */
package o;

import android.graphics.Color;

public final class LutEdgeFlags implements AxisGuess {
    private final boolean greenFirst;
    private final boolean greenSecond;
    private final boolean greenThird;
    private final LutImage lutImage;
    private final boolean redFirst;
    private final boolean redSecond;
    private final boolean redThird;

    // Probes characteristic pixels to find which color channel runs along each axis.
    public LutEdgeFlags(LutImage image) {
        lutImage = image;
        // Index sideSize - 1 is the first-row pixel at column sideSize - 1; (sideSize - 1) *
        // lutWidth is column 0 of row sideSize - 1.
        redFirst = isRedDominant(image.getLutColor(image.sideSize - 1));
        redSecond = isRedDominant(lutImage.getLutColor((lutImage.sideSize - 1) * lutImage.lutWidth));
        greenFirst = isGreenDominant(lutImage.getLutColor(lutImage.sideSize - 1));
        greenSecond = isGreenDominant(lutImage.getLutColor((lutImage.sideSize - 1) * lutImage.lutWidth));
        // Samples row (stepY - 1) * sideSize + 1 and column (stepX - 1) * sideSize + 1, one pixel
        // into the last cell in each direction.
        redThird = isRedDominant(lutImage.getLutColor(((lutImage.stepY - 1) * lutImage.sideSize + 1) * lutImage.lutWidth + ((lutImage.stepX - 1) * lutImage.sideSize + 1)));
        greenThird = isGreenDominant(lutImage.getLutColor(((lutImage.stepY - 1) * lutImage.sideSize + 1) * lutImage.lutWidth + ((lutImage.stepX - 1) * lutImage.sideSize + 1)));
    }

    @Override
    public final boolean redOnFirst() {
        return redFirst;
    }

    @Override
    public final boolean redOnSecond() {
        return redSecond;
    }

    @Override
    public final boolean redOnThird() {
        return redThird;
    }

    @Override
    public final boolean greenOnFirst() {
        return greenFirst;
    }

    @Override
    public final boolean greenOnSecond() {
        return greenSecond;
    }

    @Override
    public final boolean greenOnThird() {
        return greenThird;
    }

    private static boolean isRedDominant(int color) {
        // Strict comparisons make ties report false; when both red and green checks fail, mapColor
        // falls back to blue.
        return Color.red(color) > Color.green(color) && Color.red(color) > Color.blue(color);
    }

    private static boolean isGreenDominant(int color) {
        return Color.green(color) > Color.red(color) && Color.green(color) > Color.blue(color);
    }
}
