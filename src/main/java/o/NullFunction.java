package o;

/**
 * A function that ignores its argument and returns null.
 */
final class NullFunction extends AndroidUtilsLight implements forString {

    /**
     * A null function instance (i.e., singleton).
     */
    public static final NullFunction INSTANCE = new NullFunction();

    NullFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object t) {
        // The argument is never read, so any input, including null, yields null.
        return null;
    }

}
