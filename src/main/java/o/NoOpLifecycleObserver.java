/*
 * A lifecycle listener whose start, stop and destroy callbacks do nothing; this file also declares
 * the generic Supplier interface.
 */
package o;

public final class NoOpLifecycleObserver implements ComponentLifecycleListener {

    public interface Supplier<T> {

        T get();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
