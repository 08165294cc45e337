/*
 * Exposes a string map of attributes; INSTANCE is built once, when the interface initializes, by
 * create passing a fresh Builder's attributes to DefaultAttributeProvider.
 */
package o;

import java.util.Map;

public interface AttributeProvider {
    public static final AttributeProvider INSTANCE = create();

    Map<String, String> getAttributes();

    static AttributeProvider create() {
        DefaultAttributeProvider.Builder builder = new DefaultAttributeProvider.Builder();
        builder.enabled = true;
        return new DefaultAttributeProvider(builder.attributes);
    }
}
