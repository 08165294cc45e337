package o;

/**
 * A function that takes three passed objects and returns {@link validate#createSpecializedTypeReference}.
 */
final class SentinelFunction3 extends AndroidUtilsLight implements getWindow {

    /**
     * A sentinel function object instance (i.e., singleton).
     */
    public static final SentinelFunction3 INSTANCE = new SentinelFunction3();

    /**
     * Construct a new instance.
     */
    SentinelFunction3() {
        // The value passed equals this function's parameter count, as 1 and 2 do in the sibling
        // singletons.
        super(3);
    }

    @Override
    public Object createSpecializedTypeReference(Object t, Object u, Object v) {
        // Arguments are ignored; every call returns the same shared value.
        return validate.createSpecializedTypeReference;
    }

}
