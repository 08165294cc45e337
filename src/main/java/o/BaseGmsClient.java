/*
 * Adapts a stored factory to the Size interface, passing creation and value handling to static
 * helpers on checkNotNull.
 */
package o;

public final class BaseGmsClient<T> implements Size<T> {
    private final checkNotNull.getComponentType<T> factory;

    BaseGmsClient(checkNotNull.getComponentType<T> factory) {
        this.factory = factory;
    }

    @Override
    public final T createSpecializedTypeReference() {
        return checkNotNull.TypeReference(this.factory);
    }

    @Override
    public final T containsTypeVariable(Object value) {
        checkNotNull.TypeReference(this.factory, value);
        // Always returns null; the value is only used by the helper call above.
        return null;
    }
}
