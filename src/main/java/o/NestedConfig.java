/*
 * Declares a ConfigHolder that points to another holder and reports an enabled flag.
 */
package o;

public interface NestedConfig extends ConfigHolder {
    ConfigHolder getHolder();

    boolean isEnabled();
}
