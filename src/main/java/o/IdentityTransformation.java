package o;

public final class IdentityTransformation<Z> implements ResourceTransformation<Z, Z> {

    /**
     * Holds no state, so one shared instance can serve every type.
     */
    private static final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTransformation<Z, Z> identity() {
        // The instance holds no state and returns its input unchanged, so one serves every type.
        return (ResourceTransformation<Z, Z>) INSTANCE;
    }

    @Override
    public final Resource<Z> transform(Resource<Z> input, Options options) {
        // Returns the same resource object, not a copy; options are ignored.
        return input;
    }
}
