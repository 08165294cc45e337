/*
 * Subclass of SecurityBase whose Mode enum names three connection modes.
 */
package o;

public final class ConnectionSecurity extends SecurityBase {

    public enum Mode {
        FAKE,
        MTLS,
        CUSTOM_MANAGERS
    }
}
