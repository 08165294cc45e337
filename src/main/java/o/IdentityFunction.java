package o;

/**
 * A function performing an identity mapping from an object back to the same object.
 */
final class IdentityFunction extends AndroidUtilsLight<Object> implements forString<Object, Object> {

    /**
     * An identity function instance (i.e., singleton).
     */
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    @Override
    public Object invoke(Object t) {
        // Returns the argument itself, not a copy, so null maps to null and later mutations stay
        // visible.
        return t;
    }

    /**
     * Constructor.
     */
    IdentityFunction() {
        super(1);
    }

}
