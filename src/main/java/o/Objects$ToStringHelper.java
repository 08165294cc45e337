/*
 * Declares a single run action that may throw checked exceptions.
 */
package o;

public interface Objects$ToStringHelper {
    void run() throws Exception;
}
