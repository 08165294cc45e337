/*
 * Maps one declaration to a sequence of its nodes. It casts the declaration to
 * OnDelegateCreatedListener, reads its ViewNode list and wraps that list in an IterableSequence.
 * Any non-listener argument makes the cast throw, and ChildrenLoader puts this function after its
 * listener predicate.
 */
package o;

import java.util.List;

final class ChildrenLoader$NodesFunction extends AndroidUtilsLight implements Invokable {
    public static final ChildrenLoader$NodesFunction INSTANCE = new ChildrenLoader$NodesFunction();

    @Override
    public final Object invoke(Object valueParameter) {
        DeclarationOwner declaration = (DeclarationOwner)valueParameter;
        ArrayUtils.createSpecializedTypeReference(declaration, "");
        List<ViewNode> list = ((OnDelegateCreatedListener)declaration).read();
        ArrayUtils.TypeReference(list, "");
        Iterable iterable = (Iterable)list;
        ArrayUtils.createSpecializedTypeReference(iterable, "");
        return (ElementSequence)new CollectionHelpers$IterableSequence(iterable);
    }

    ChildrenLoader$NodesFunction() {
        super(1);
    }
}
