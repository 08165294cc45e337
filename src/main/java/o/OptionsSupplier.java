/*
 * Calls the wrapped supplier, discards its result, and returns a new GoogleSignInOptions on every
 * get.
 */
package o;

public final class OptionsSupplier implements ObjectSupplier {
    private final ObjectSupplier delegate;

    @Override // o.ObjectSupplier
    public final Object get() {
        this.delegate.get();
        return new GoogleSignInOptions();
    }

    public OptionsSupplier(ObjectSupplier delegate) {
        this.delegate = delegate;
    }
}
