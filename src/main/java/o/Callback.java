/*
 * Receives the outcome of work: an error, a typed result, or a status.
 */
package o;

public interface Callback<T>
{
    void onError(Throwable error);
    
    void onResult(T result);
    
    void onStatus(Status status);
}
