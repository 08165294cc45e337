package o;

/**
 * Source that pushes values of type T to a ValueEmitter on subscribe; subscribe may throw.
 */
public interface GmsLogger<T> {
    void subscribe(ValueEmitter<T> subscriber) throws Exception;

}
