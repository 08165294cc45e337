package o;

public final class EffectHandler implements isAEIsoPrioritySupported
{
    // Rolling counters, kept mod 128 and updated on every call
    private static int counter = 1;
    private static int shadowCounter = 0;
    private ControllerHost host;

    public EffectHandler(ControllerHost controllerHost)
    {
        this.host = controllerHost;
    }

    @Override
    public final void getArrayClass(Object obj)
    {
        // First call, from counter 1: shadowCounter 40, then counter 99.
        shadowCounter = (counter + 39) % 128;
        ControllerHost controllerHost = host;
        // Throws ClassCastException for any obj other than ImageEffects.getComponentType or null,
        // after shadowCounter has changed.
        ControllerHost.createSpecializedTypeReference(controllerHost, (com.calmezo.firstlight.features.ImageEffects.getComponentType)obj);
        int i = shadowCounter + 59;
        counter = i % 128;
        if(i % 2 == 0)
        {
            int length = ((Object[])null).length;
        }
    }
}
