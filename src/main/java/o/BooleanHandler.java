/*
 * Hands a Boolean callback value to the camera preview: getArrayClass casts its argument to
 * Boolean and passes it, with the held CameraPreviewFragment, to
 * CameraPreviewFragment.getComponentType.
 */
package o;

public final class BooleanHandler implements isAEIsoPrioritySupported
{
    // Rolling counters, kept mod 128 and updated on every call
    private static int counter = 1;
    private static int shadowCounter = 0;
    private CameraPreviewFragment host;

    public BooleanHandler(CameraPreviewFragment controllerHost)
    {
        host = controllerHost;
    }

    @Override
    public final void getArrayClass(Object obj)
    {
        // counter is never written in this class, so i is always 54 and shadowCounter is always
        // 54; the even branch is the one taken.
        int i = counter + 53;
        shadowCounter = i % 128;
        if(i % 2 != 0)
        {
            CameraPreviewFragment controllerHost = host;
            CameraPreviewFragment.getComponentType(controllerHost, (Boolean)obj);
            int j = 67 / 0;
        } else
        {
            CameraPreviewFragment controllerHost = host;
            // A non-Boolean obj throws ClassCastException before the host call.
            CameraPreviewFragment.getComponentType(controllerHost, (Boolean)obj);
        }
    }
}
