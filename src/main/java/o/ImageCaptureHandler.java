/*
 * Forwards each received value, cast to a capture event, to the static capture handler along with
 * the fragment given at construction. A sum built from the static counters picks one of two paths,
 * and both paths make the same handler call.
 */
package o;

public final class ImageCaptureHandler implements ValueListener {
    // Counters advanced on every call; their parity picks the branch.
    private static int lastIndex;
    private static int phase = 1;
    private CameraPreviewFragment host;

    public ImageCaptureHandler(CameraPreviewFragment aEProcessor) {
        try {
            this.host = aEProcessor;
        } catch (UnsupportedOperationException e) {
            throw e;
        }
    }

    @Override
    public final void onValue(Object obj) {
        // The shifted AND plus the XOR equals lastIndex + 39. Nothing in this class writes
        // lastIndex, so i is 39 on every call; it is odd, so control reaches the try block.
        int i = ((lastIndex & 39) << 1) + (lastIndex ^ 39);
        phase = ((i & 0) + (i | 0)) % 128;
        if (i % 2 == 0) {
            CameraPreviewFragment.handleCapture(this.host, (com.calmezo.firstlight.features.ImageCapture.CaptureEvent) obj);
            ((ImageCaptureHandler) null).hashCode();
            return;
        }
        try {
            CameraPreviewFragment.handleCapture(this.host, (com.calmezo.firstlight.features.ImageCapture.CaptureEvent) obj);
        } catch (Exception e2) {
            throw e2;
        }
    }
}
