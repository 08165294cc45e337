/*
 * Casts each getArrayClass argument to String and forwards it, with the held
 * CameraPreviewFragment, to getComponentType.
 */
package o;

public final class StringComponentHandler implements isAEIsoPrioritySupported
{
    // Rolling counters, kept mod 128 and updated on every call
    private static int counter = 1;
    private static int shadowCounter = 0;
    private CameraPreviewFragment host;

    public StringComponentHandler(CameraPreviewFragment controllerHost)
    {
        this.host = controllerHost;
    }

    @Override
    public final void getArrayClass(Object obj)
    {
        counter = (shadowCounter + 1) % 128;
        CameraPreviewFragment.getComponentType(host, (String)obj);
        // Each counter is derived from the other: from the start values counter becomes 1 and
        // shadowCounter 2, so the next call sets them to 3 and 4.
        int i = counter;
        shadowCounter = (i + 1) % 128;
    }
}
