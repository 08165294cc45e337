/*
 * Supplies the predicate findSpecialOverride uses for function members. invoke casts the candidate
 * to FunctionMember and returns FunctionNameRules.isSpecial for it. The single shared INSTANCE
 * passes 1 to AndroidUtilsLight.
 */
package app;

import o.AndroidUtilsLight;
import o.RemoteCreator$RemoteCreatorException;

final class NotBeforeAnnotationMapper extends AndroidUtilsLight implements UnaryFunction {
    public static final NotBeforeAnnotationMapper INSTANCE = new NotBeforeAnnotationMapper();

    @Override
    public final Object invoke(Object value) {
        RemoteCreator$RemoteCreatorException member = (RemoteCreator$RemoteCreatorException) value;
        return FunctionNameRules.isSpecial((FunctionMember) member);
    }

    NotBeforeAnnotationMapper() {
        super(1);
    }
}
