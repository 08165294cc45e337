/*
 * Abstract bound reference that builds its target through BiConsumer.containsTypeVariable and
 * answers both accessor methods by casting getTarget() to HexDumpUtils and calling its
 * RemoteActionCompatParcelizer.
 */
package app;

import o.BiConsumer;
import o.HexDumpUtils;
import o.IOUtils;

public abstract class BoundPropertyReference extends CallableReferenceBase implements HexDumpUtils {
    public BoundPropertyReference(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(receiver, ownerClass, name, signature, 1);
    }

    public BoundPropertyReference() {
    }

    @Override
    protected final ReflectedCallable computeTarget() {
        // Final, so every subclass gets its target from this reference in the same way.
        return BiConsumer.containsTypeVariable(this);
    }

    @Override
    public Object getDefaultValue() {
        return this.TypeReference$SpecializedTypeReference();
    }

    @Override
    public final HexDumpUtils.getArrayClass RemoteActionCompatParcelizer() {
        return ((HexDumpUtils)this.getTarget()).RemoteActionCompatParcelizer();
    }

    @Override
    public final IOUtils.TypeReference createSpecializedTypeReference() {
        // Makes the same delegated call as the method above, returned as IOUtils.TypeReference.
        return ((HexDumpUtils)this.getTarget()).RemoteActionCompatParcelizer();
    }
}
