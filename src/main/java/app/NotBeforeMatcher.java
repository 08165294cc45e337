/*
 * Supplies the fallback predicate for findAnySpecialOverride. A candidate matches only when
 * DeclarationChecks flags it and SignatureNameRules.findMatch returns non-null. Because of &&,
 * findMatch is skipped for unflagged candidates.
 */
package app;

import o.AndroidUtilsLight;
import o.RemoteCreator$RemoteCreatorException;

final class NotBeforeMatcher extends AndroidUtilsLight implements UnaryFunction {
    public static final NotBeforeMatcher INSTANCE = new NotBeforeMatcher();

    @Override
    public final Object invoke(Object value) {
        RemoteCreator$RemoteCreatorException member = (RemoteCreator$RemoteCreatorException) value;
        return DeclarationChecks.isFlagged((DeclarationOwner) member) && SignatureNameRules.findMatch(member) != null;
    }

    NotBeforeMatcher() {
        super(1);
    }
}
