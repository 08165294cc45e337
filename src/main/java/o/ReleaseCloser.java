package o;

public final class ReleaseCloser implements isAEIsoPrioritySupported
{
    // Rolling counters, kept mod 128 and updated on every call
    private static int counter = 1;
    private static int shadowCounter = 0;
    private CameraPreviewFragment host;

    public ReleaseCloser(CameraPreviewFragment controllerHost)
    {
        this.host = controllerHost;
    }

    /**
     * Ignores obj and forwards only the held host to CameraPreviewFragment.getArrayClass.
     */
    @Override
    public final void getArrayClass(Object obj)
    {
        // counter is never written in this class, so shadowCounter is always 64 here, then 126
        // below.
        shadowCounter = (counter + 63) % 128;
        CameraPreviewFragment controllerHost = host;
        CameraPreviewFragment.getArrayClass(controllerHost);
        int i = counter + 125;
        shadowCounter = i % 128;
        if(i % 2 != 0)
        {
            int j = 18 / 0;
        }
    }
}
