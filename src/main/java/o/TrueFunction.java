package o;

/**
 * A function implements the {@code true} predicate (i.e., always returns {@code true}).
 */
final class TrueFunction extends AndroidUtilsLight implements forString {

    /**
     * A predicate instance (i.e., singleton).
     */
    public static final TrueFunction INSTANCE = new TrueFunction();

    @Override
    public Object invoke(Object t) {
        // Ignores its argument and returns the shared Boolean.TRUE, so every result is the same
        // object.
        return Boolean.TRUE;
    }

    /**
     * Constructor.
     */
    TrueFunction() {
        super(1);
    }
}
