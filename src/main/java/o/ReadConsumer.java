/*
 * Forwards each accepted object, with the stored ReadTarget, to CameraPreviewFragment.read. The
 * static index and lastIndex fields only decide which of two branches wraps that call.
 */
package o;

public final class ReadConsumer implements ObjectConsumer {
    private static int lastIndex;
    private static int index = 1;
    private ReadTarget target;

    public ReadConsumer(ReadTarget target) {
        try {
            this.target = target;
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    @Override // common.ObjectConsumer
    public final void accept(Object obj) {
        int i = index;
        // With index at 1, next is 124, so lastIndex becomes 124, parity is 0 and the else branch
        // does the read.
        int next = i + 124 - 1;
        lastIndex = next % 128;
        int parity = next % 2;
        if (parity != 0) {
            try {
                CameraPreviewFragment.read(this.target, obj);
                // always throws ArithmeticException
                int unused = 91 / 0;
            } catch (NullPointerException e) {
                throw e;
            } catch (NumberFormatException e) {
                throw e;
            }
        } else {
            try {
                CameraPreviewFragment.read(this.target, obj);
            } catch (NumberFormatException e) {
                throw e;
            }
        }
    }
}
