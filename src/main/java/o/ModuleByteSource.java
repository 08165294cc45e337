/*
 * Adapts an OptionalModuleApi to ByteSource so that ViewAnimatorListener.escape can read it. The
 * length comes from getComponentType and each byte comes from TypeReference.
 */
package o;

public final class ModuleByteSource implements ViewAnimatorListener.ByteSource {
    private OptionalModuleApi api;

    public ModuleByteSource(OptionalModuleApi optionalModuleApi) {
        this.api = optionalModuleApi;
    }

    @Override // o.ViewAnimatorListener.ByteSource
    public final int length() {
        return this.api.getComponentType();
    }

    @Override // o.ViewAnimatorListener.ByteSource
    public final byte byteAt(int i) {
        return this.api.TypeReference(i);
    }
}
