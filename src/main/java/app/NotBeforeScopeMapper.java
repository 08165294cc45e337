/*
 * Supplies the predicate findSpecialOverride uses for property and accessor members. It applies
 * PropertyNameRules.isSpecial to the candidate's original member rather than to the candidate
 * itself.
 */
package app;

import o.AndroidUtilsLight;
import o.RemoteCreator$RemoteCreatorException;

final class NotBeforeScopeMapper extends AndroidUtilsLight implements UnaryFunction {
    public static final NotBeforeScopeMapper INSTANCE = new NotBeforeScopeMapper();

    @Override
    public final Object invoke(Object value) {
        RemoteCreator$RemoteCreatorException member = (RemoteCreator$RemoteCreatorException) value;
        return PropertyNameRules.isSpecial(Overrides.original(member));
    }

    NotBeforeScopeMapper() {
        super(1);
    }
}
