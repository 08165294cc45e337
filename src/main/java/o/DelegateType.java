/*
 * Base for types that forward their descriptor to a delegate supplied by the subclass. toString
 * prints the subclass's simple name and that delegate.
 */
package o;

public abstract class DelegateType<T extends TypeBase<T>> extends TypeBase<T> {
    /**
     * Public, mutable per-instance value that starts at the shown default.
     */
    public int flags = 4194304;

    protected abstract TypeBase<?> getDelegate();

    @Override // o.TypeBase
    public final TypeDescriptor getDescriptor() {
        return getDelegate().getDescriptor();
    }

    @Override // o.TypeBase
    public String toString() {
        return new Reflection.ToStringHelper(getClass().getSimpleName(), (byte) 0).withField("delegate", getDelegate()).toString();
    }
}
