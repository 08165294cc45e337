/*
 * Passes each getArrayClass argument unchanged, together with the Kotlin Function1 given at
 * construction, to CameraPreviewFragment.getArrayClass.
 */
package o;

public final class ObjectArrayHandler implements isAEIsoPrioritySupported
{
    // Rolling counters, kept mod 128 and updated on every call
    private static int counter = 1;
    private static int shadowCounter = 0;
    private kotlin.jvm.functions.Function1 target;

    public ObjectArrayHandler(kotlin.jvm.functions.Function1 string)
    {
        target = string;
    }

    @Override
    public final void getArrayClass(Object obj)
    {
        // shadowCounter is never written in this class, so counter is set to 119 and then 51 on
        // every call.
        counter = (shadowCounter + 119) % 128;
        CameraPreviewFragment.getArrayClass(target, obj);
        counter = (shadowCounter + 51) % 128;
    }
}
