/*
 * Holds a NamedOption and reports its option and name. resolve turns the option's value into a
 * DynamiteModule$LoadingException through fromValue.
 */
package app;

public abstract class NamedOptionEntry extends DynamiteModule$LoadingException {
    private final NamedOption option;

    public NamedOptionEntry(NamedOption namedOption) {
        // The option is checked for null before it is stored, and getName and resolve then use it
        // without further checks.
        ArrayUtils.checkParameterNotNull(namedOption, "");
        this.option = namedOption;
    }

    @Override
    public final NamedOption getOption() {
        return this.option;
    }

    @Override
    public final String getName() {
        return this.option.getName();
    }

    @Override
    public final DynamiteModule$LoadingException resolve() {
        DynamiteModule$LoadingException result = DynamiteModule$VersionPolicy$SelectionResult.fromValue(this.option.getValue());
        ArrayUtils.checkExpressionNotNull(result, "");
        return result;
    }
}
