/*
 * Provides one shared checkCallingOrSelfPermission, built during class initialization over a zzark
 * labeled "FallbackBuiltIns" and set up with createSpecializedTypeReference(true). getInstance
 * returns that object, and TypeReference$SpecializedBaseTypeReference always yields
 * zzabz.getComponentType.getComponentType.
 */
package o;

final class IObjectWrapper extends checkCallingOrSelfPermission {
    public static final Companion Companion = new Companion((byte) 0);
    private static final checkCallingOrSelfPermission INSTANCE = new IObjectWrapper();

    private IObjectWrapper() {
        super((zzarq) new zzark("FallbackBuiltIns"));
        createSpecializedTypeReference(true);
    }

    public static final checkCallingOrSelfPermission getInstance() {
        return INSTANCE;
    }

    @Override
    public final zzabz TypeReference$SpecializedBaseTypeReference() {
        return (zzabz) zzabz.getComponentType.getComponentType;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The byte argument is ignored; this constructor simply delegates to the private one.
         */
        public Companion(byte marker) {
            this();
        }
    }
}
