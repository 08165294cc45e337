/*
 * Ignores the getArrayClass argument and only calls CameraPreviewFragment.TypeReference on the
 * host given at construction.
 */
package o;

public final class Starter implements isAEIsoPrioritySupported
{
    // Rolling counters, kept mod 128 and updated on every call
    private static int counter = 1;
    private static int shadowCounter = 0;
    private CameraPreviewFragment host;

    public Starter(CameraPreviewFragment controllerHost)
    {
        this.host = controllerHost;
    }

    @Override
    public final void getArrayClass(Object obj)
    {
        // counter is never written here, so shadowCounter is always 122 before the host call and
        // 38 after it.
        shadowCounter = (counter + 121) % 128;
        CameraPreviewFragment controllerHost = host;
        CameraPreviewFragment.TypeReference(controllerHost);
        shadowCounter = (counter + 37) % 128;
    }
}
