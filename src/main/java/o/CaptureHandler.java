package o;

public final class CaptureHandler implements isAEIsoPrioritySupported
{
    // Rolling counters, kept mod 128 and updated on every call
    private static int counter = 1;
    private static int shadowCounter = 0;
    private CameraPreviewFragment host;

    public CaptureHandler(CameraPreviewFragment controllerHost)
    {
        host = controllerHost;
    }

    @Override
    public final void getArrayClass(Object obj)
    {
        shadowCounter = (counter + 75) % 128;
        CameraPreviewFragment controllerHost = host;
        // Throws ClassCastException unless obj is an ImageCapture.CaptureMode
        // or null, after shadowCounter is updated.
        CameraPreviewFragment.TypeReference(controllerHost, (com.calmezo.firstlight.features.ImageCapture.CaptureMode)obj);
        // First call, from counter 1: shadowCounter 76, i 87, counter 87.
        int i = shadowCounter + 11;
        counter = i % 128;
        if(i % 2 == 0)
        {
            Object empty = null;
            ((CaptureHandler)empty).hashCode();
        }
    }
}
