/*
 * Singleton predicate that ChildrenLoader passes to SelectingSequence: it returns true for any
 * DeclarationOwner that is not a SkippedDeclaration, and its cast throws for any other argument.
 */
package o;

final class ChildrenLoader$NotSkippedPredicate extends AndroidUtilsLight implements Invokable {
    public static final ChildrenLoader$NotSkippedPredicate INSTANCE = new ChildrenLoader$NotSkippedPredicate();

    @Override
    public final Object invoke(Object valueParameter) {
        DeclarationOwner declaration;
        declaration = (DeclarationOwner)valueParameter;
        ArrayUtils.createSpecializedTypeReference(declaration, "");
        return (Boolean)!(declaration instanceof SkippedDeclaration);
    }

    ChildrenLoader$NotSkippedPredicate() {
        super(1);
    }
}
