/*
 * Exposes a label, an Extension and an enabled flag through getters only; nothing in the class
 * assigns the fields.
 */
package o;

public class ExtensionEntry {
    private boolean enabled;
    private Extension extension;
    private String label;

    public final String getLabel() {
        return this.label;
    }

    public final Extension getExtension() {
        return this.extension;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
