/*
 * Singleton predicate used by ChildrenLoader to guard its declaration sequence: it casts the
 * argument to DeclarationOwner and returns true exactly when that object is also an
 * OnDelegateCreatedListener.
 */
package o;

final class ChildrenLoader$IsListenerPredicate extends AndroidUtilsLight implements Invokable {
    public static final ChildrenLoader$IsListenerPredicate INSTANCE = new ChildrenLoader$IsListenerPredicate();

    @Override
    public final Object invoke(Object valueParameter) {
        DeclarationOwner declaration;
        declaration = (DeclarationOwner)valueParameter;
        ArrayUtils.createSpecializedTypeReference(declaration, "");
        return (Boolean)(declaration instanceof OnDelegateCreatedListener);
    }

    ChildrenLoader$IsListenerPredicate() {
        super(1);
    }
}
