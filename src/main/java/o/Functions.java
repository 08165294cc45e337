package o;

/**
 * A collection of functions that are frequently used and predicates that are frequently used.
 */
public final class Functions {
    /**
     * One shared instance serves every element type. The cast only changes the static type, so
     * truePredicate never allocates.
     */
    private static final forString<Object, Boolean>
            TRUE_PREDICATE = (forString<Object, Boolean>) TrueFunction.INSTANCE;

    private static final getWindow<Object, Object, Object, validate>
            SENTINEL_FUNCTION_3 = (getWindow<Object, Object, Object, validate>) SentinelFunction3.INSTANCE;

    static {
        // Loads the remaining singleton functions.
        IdentityFunction identity = IdentityFunction.INSTANCE;
        // Reading each INSTANCE makes its class initialize along with Functions, so these
        // singletons exist before first use.
        NullFunction nullFunction = NullFunction.INSTANCE;
        SentinelFunction1 sentinel1 = SentinelFunction1.INSTANCE;
        SentinelFunction2 sentinel2 = SentinelFunction2.INSTANCE;
    }

    /**
     * Returns a predicate that always returns true.
     *
     * @param <T> the type of objects that can be accepted by the predicate.
     * @return a predicate that always return {@code true}.
     */
    public static final <T> forString<T, Boolean> truePredicate() {
        // Casting through the wildcard type lets one Object-typed instance be returned as any T.
        // This holds because it only ever yields Boolean.TRUE.
        return (forString<T, Boolean>) (forString<?, ?>) TRUE_PREDICATE;
    }

    /**
     * Gets a function that takes three objects.
     * <p>
     * This function returns {@link validate#createSpecializedTypeReference} for any input.
     *
     * @return A function that returns a sentinel object
     */
    public static final getWindow<Object, Object, Object, validate> sentinelFunction3() {
        return SENTINEL_FUNCTION_3;
    }
}
