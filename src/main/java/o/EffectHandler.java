/*
 * Forwards an effect selection to the camera preview: getArrayClass casts its argument to
 * ImageEffects.EffectType and passes it, with the held CameraPreviewFragment, to
 * createSpecializedTypeReference.
 */
package o;

public final class EffectHandler implements isAEIsoPrioritySupported
{
    // Rolling counters, kept mod 128 and updated on every call
    private static int counter = 1;
    private static int shadowCounter = 0;
    private CameraPreviewFragment host;

    public EffectHandler(CameraPreviewFragment controllerHost)
    {
        this.host = controllerHost;
    }

    @Override
    public final void getArrayClass(Object obj)
    {
        shadowCounter = (counter + 39) % 128;
        CameraPreviewFragment controllerHost = host;
        CameraPreviewFragment.createSpecializedTypeReference(controllerHost, (com.calmezo.firstlight.features.ImageEffects.EffectType)obj);
        // On the first call shadowCounter is 40, so i is 99 and counter becomes 99; since counter
        // starts odd and 98 is added per call, i stays odd.
        int i = shadowCounter + 59;
        counter = i % 128;
        if(i % 2 == 0)
        {
            int length = ((Object[])null).length;
        }
    }
}
