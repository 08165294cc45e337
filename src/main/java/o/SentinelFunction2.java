package o;

/**
 * A function that takes two passed objects and returns {@link validate#createSpecializedTypeReference}.
 */
final class SentinelFunction2 extends AndroidUtilsLight implements parse {

    /**
     * A sentinel function object instance (i.e., singleton).
     */
    public static final SentinelFunction2 INSTANCE = new SentinelFunction2();

    /**
     * Construct a new instance.
     */
    SentinelFunction2() {
        // 2 equals the number of parameters createSpecializedTypeReference takes, matching the
        // sibling classes.
        super(2);
    }

    @Override
    public Object createSpecializedTypeReference(Object t, Object u) {
        // Both arguments are ignored, even when null.
        return validate.createSpecializedTypeReference;
    }

}
