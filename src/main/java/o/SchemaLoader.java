/*
 * Holds two extension schemas created once when the class loads. The lite one is always built
 * directly. The full one is created reflectively, and full() throws when it couldn't be loaded.
 */
package o;

final class SchemaLoader {
    private static final ExtensionSchema<?> LITE = new FallbackSchema();
    private static final ExtensionSchema<?> FULL = loadFull();

    // The full runtime schema is optional; null when it is not on the classpath.
    private static ExtensionSchema<?> loadFull() {
        try {
            return (ExtensionSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Always available, because it is constructed directly, not through reflection.
     */
    static ExtensionSchema<?> lite() {
        return LITE;
    }

    /**
     * Fails fast instead of returning null, so callers don't have to check for the missing runtime
     * themselves.
     */
    static ExtensionSchema<?> full() {
        ExtensionSchema<?> extensionSchema = FULL;
        if (extensionSchema != null) {
            return extensionSchema;
        }
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }
}
