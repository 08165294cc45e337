/*
 * Base class that can be built only with the exact shared BindFlags instance; any other instance
 * throws AssertionError.
 */
package o;

public class GmsClient {
    private static ExtraArgs EXTRA_ARGS = new ExtraArgs();
    static final BindFlags FLAGS = new BindFlags();

    protected GmsClient(BindFlags flags) {
        if (flags != FLAGS) {
            throw new AssertionError("nope");
        }
    }

    protected static ExtraArgs getExtraArgs() {
        return EXTRA_ARGS;
    }

    protected static BindFlags getFlags() {
        return FLAGS;
    }
}
