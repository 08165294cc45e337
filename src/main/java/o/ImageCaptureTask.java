package o;

public final class ImageCaptureTask implements isAEIsoPrioritySupported {
    // Rolling counters updated around each call; their values are not read elsewhere here.
    private static int callCounter = 0;
    private static int stateCounter = 1;

    @Override
    public final void getArrayClass(Object def) {
        stateCounter = (callCounter + 101) % 128;
        // The argument must be an ImageCapture.Result; any other type throws ClassCastException.
        com.calmezo.firstlight.features.ImageCapture.handleResult((com.calmezo.firstlight.features.ImageCapture.Result) def);
        callCounter = (stateCounter + 17) % 128;
    }
}
