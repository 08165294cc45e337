/*
 * Callback contract for receiving an exception reported by calling code.
 */
package o;

public interface ErrorListener {
    void onError(Exception exception);
}
