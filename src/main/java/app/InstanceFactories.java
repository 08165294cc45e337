/*
 * Holds two shared InstanceFactory singletons: a full one made by reflection and a lite one. Both
 * are created once, when the class initializes.
 */
package app;

final class InstanceFactories {
    /**
     * Can be null, because loadFullFactory returns null on any failure.
     */
    private static final InstanceFactory FULL = loadFullFactory();
    private static final InstanceFactory LITE = new LiteInstanceFactory();

    static InstanceFactory fullFactory() {
        return FULL;
    }

    static InstanceFactory liteFactory() {
        return LITE;
    }

    // Loaded reflectively; null when the class is not available.
    private static InstanceFactory loadFullFactory() {
        try {
            Class factoryClass = Class.forName("androidx.datastore.preferences.protobuf.NewInstanceSchemaFull");
            return (InstanceFactory)factoryClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
