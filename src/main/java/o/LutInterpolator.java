/*
 * Two layouts that turn per-axis LUT indices into a column offset and a row number; mapColor
 * multiplies the row by the image width.
 */
package o;

public interface LutInterpolator {

    int offsetOf(int lutStepX, int sideSize, int x, int y, int z);
    int planeOffset(int lutStepX, int sideSize, int y, int z);

    /**
     * Each constant builds a new stateless interpolator on every create call.
     */
    enum Kind {
        SQUARE {
            @Override
            final LutInterpolator create() {
                return new Square();
            }
        },
        HALD {
            @Override
            final LutInterpolator create() {
                return new Hald();
            }
        };

        abstract LutInterpolator create();
    }

    final class Hald implements LutInterpolator {
        @Override
        public final int offsetOf(int lutStepX, int sideSize, int x, int y, int z) {
            // Hald ignores z here: y % lutStepX picks a block of sideSize columns, while y /
            // lutStepX adds rows in planeOffset.
            return x + y % lutStepX * sideSize;
        }

        @Override
        public final int planeOffset(int lutStepX, int sideSize, int y, int z) {
            return y / lutStepX + z * lutStepX;
        }
    }

    final class Square implements LutInterpolator {
        @Override
        public final int offsetOf(int lutStepX, int sideSize, int x, int y, int z) {
            // Square ignores y for the column; z selects a block of sideSize columns.
            return x + (lutStepX == 1 ? z : z % lutStepX) * sideSize;
        }

        @Override
        public final int planeOffset(int lutStepX, int sideSize, int y, int z) {
            return y + (lutStepX == 1 ? 0 : z / lutStepX) * sideSize;
        }
    }
}
