package o;

/**
 * Supplies a value of type T each time it is asked.
 */
public interface ValueProvider<T> {
    /**
     * Gets a value.
     */
    T get();
}
