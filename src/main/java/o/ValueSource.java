/*
 * Generic source with a single method that returns a T.
 */
package o;

public interface ValueSource<T> {
    public T get();
}
