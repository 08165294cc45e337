/*
 * Wraps a LUT bitmap of packed RGB ints and maps an input color to the index of its LUT pixel. The
 * constructor derives the cube side and cell steps from the dimensions, lets the axis factory
 * inspect the image and picks an alignment; mapColor combines these into an index that getLutColor
 * can read.
 */
package o;

import android.graphics.Color;

public final class LutImage {
    private final int[] colors;
    
    protected final int lutWidth;
    
    private LutInterpolator lutAlignment;
    private int lutHeight;

    public final AxisGuess coordinateToColor;

    public final int channelScale;

    protected final int stepX;
    protected final int stepY;
    public final int sideSize;

    public LutImage(int width, int height, int[] rgbData,
            AxisGuess.Factory axisFactory, LutInterpolator.Kind alignmentKind) {
        lutWidth = width;
        lutHeight = height;
        colors = rgbData;
        // Order matters: sideSize must exist before the steps and scale, and all of them plus
        // colors before axisFactory.create(this), since LutEdgeFlags reads them from the partly
        // built object.
        sideSize = computeSideSize();
        stepY = height / sideSize;
        stepX = width / sideSize;
        channelScale = 256 / sideSize;
        coordinateToColor = axisFactory.create(this);
        lutAlignment = alignmentKind.create();
    }

    // The side size is the cube root of the LUT's pixel count.
    private int computeSideSize() {
        boolean isSquare = lutWidth == lutHeight;

        // Both branches multiply width by height; 512 by 512 gives 64, so stepX and stepY become 8
        // and channelScale 4.
        return (int) (isSquare
                ? Math.round(Math.pow(lutWidth * lutWidth, 1.0 / 3))
                : Math.round(Math.pow(Math.min(lutWidth, lutHeight) * Math.max(lutWidth, lutHeight), 1.0 / 3)));
    }

    public final int getLutColor(int colorIndex) {
        int colorValue = colors[colorIndex];

        // Keeps the red, green and blue bytes in place and forces alpha to 255, so 0x00112233
        // becomes 0xFF112233.
        return 255 << 24 |
               (colorValue >> 8 & 0xFF) << 8 |
               (colorValue >> 16 & 0xFF) << 16 |
               (colorValue >> 0 & 0xFF) << 0;
    }

    public final int mapColor(int inputColor) {
        // Each axis takes red if flagged, else green, else blue, scaled into 0 to sideSize - 1;
        // with channelScale 4, red 200 gives 50.
        int primary = coordinateToColor.redOnFirst()
                ? Color.red(inputColor) / channelScale
                : coordinateToColor.greenOnFirst()
                        ? Color.green(inputColor) / channelScale
                        : Color.blue(inputColor) / channelScale;

        int countYZ = coordinateToColor.redOnSecond()
                ? Color.red(inputColor) / channelScale
                : coordinateToColor.greenOnSecond()
                        ? Color.green(inputColor) / channelScale
                        : Color.blue(inputColor) / channelScale;

        int planeCount = coordinateToColor.redOnThird()
                ? Color.red(inputColor) / channelScale
                : coordinateToColor.greenOnThird()
                        ? Color.green(inputColor) / channelScale
                        : Color.blue(inputColor) / channelScale;

        // For a 1024 by 32 strip with Square alignment (sideSize 32, stepY 1), indices 25, 12 and
        // 6 give 25 + 6 * 32 + 12 * 1024 = 12505.
        int sideOffset = lutAlignment.offsetOf(stepY, sideSize, primary, countYZ, planeCount);
        int planeOff = lutAlignment.planeOffset(stepY, sideSize, countYZ, planeCount);

        return sideOffset + planeOff * lutWidth;
    }

    @Override
    public final String toString() {
        return "LUTImage{" +
                "lutWidth=" + lutWidth +
                ", lutHeight=" + lutHeight +
                ", sideSize=" + sideSize +
                ", coordinateToColor=" + coordinateToColor +
                ", lutAlignment=" + lutAlignment +
                '}';
    }
}
