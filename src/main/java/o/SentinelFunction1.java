package o;

/**
 * A function that takes a passed object and returns {@link validate#createSpecializedTypeReference}.
 */
final class SentinelFunction1 extends AndroidUtilsLight implements forString {

    /**
     * A sentinel function object instance (i.e., singleton).
     */
    public static final SentinelFunction1 INSTANCE = new SentinelFunction1();

    @Override
    public Object invoke(Object t) {
        // The argument is ignored, so each call returns the same shared value.
        return validate.createSpecializedTypeReference;
    }

    /**
     * Construct a new instance.
     */
    SentinelFunction1() {
        // 1 equals the single argument invoke takes, matching the sibling classes.
        super(1);
    }

}
