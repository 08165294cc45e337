/*
 * Deprecated callback with two separate no-argument notifications.
 */
package o;

@Deprecated
public interface DualCallback {

    void onFirst();

    void onSecond();
}
