/*
 * Wraps a Supplier so that its value is fetched on the first get and cached; later calls return
 * the cached instance without calling the delegate again.
 */
package o;

public final class LazySupplier<T> implements NoOpLifecycleObserver.Supplier<T> {
    /**
     * Volatile so that the unlocked first check reads a fully published instance from another
     * thread.
     */
    private volatile T instance;
    private NoOpLifecycleObserver.Supplier<T> delegate;

    public LazySupplier(NoOpLifecycleObserver.Supplier<T> supplier) {
        this.delegate = supplier;
    }

    @Override
    public final T get() {
        // Double-checked locking so the delegate is queried only once.
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    T value = delegate.get();
                    // A null result throws here and leaves instance unset, so the next get asks
                    // the delegate again.
                    if (value == null) {
                        throw new NullPointerException("Argument must not be null");
                    }
                    this.instance = value;
                }
            }
        }
        return this.instance;
    }
}
