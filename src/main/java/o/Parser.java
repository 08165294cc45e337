package o;

/**
 * Produces a T from its input.
 * @param <T> The type produced.
 */
public interface Parser<T extends DynamiteModule$VersionPolicy> {
    /**
     * Builds one T from the given input on each call.
     */
    T parse(TypeSubstitution xmlPullParser);
}
