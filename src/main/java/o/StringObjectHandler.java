package o;

public final class StringObjectHandler implements isAEIsoPrioritySupported
{
    // Rolling counters, kept mod 128 and updated on every call
    private static int counter = 1;
    private static int shadowCounter = 0;
    private kotlin.jvm.functions.Function1 target;

    public StringObjectHandler(kotlin.jvm.functions.Function1 string)
    {
        target = string;
    }

    @Override
    public final void getArrayClass(Object obj)
    {
        counter = (shadowCounter + 45) % 128;
        // Passes obj uncast, with the forString target, to CameraPreviewFragment.getComponentType.
        CameraPreviewFragment.getComponentType(target, obj);
        // shadowCounter is never written in this class, so i is always 81.
        int i = shadowCounter + 81;
        counter = i % 128;
        if(i % 2 == 0)
            ((StringObjectHandler)null).hashCode();
    }
}
