/*
 * Builds a declaration's full type parameter node list and maps flat type arguments onto nested
 * declarations one level at a time. createSpecializedTypeReference chains sequence wrappers built
 * from the three singleton Invokables, collects the result, adds the class default type arguments
 * and wraps them in RemoteCreator. containsTypeVariable recurses outward through containers, each
 * owner taking its share of the argument list. As a Runnable, it stores three ad values and passes
 * them to a static call.
 */
package o;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ChildrenLoader implements Runnable {
    private static int sCounter;
    private static int sIndex = 1;

    private AdManagerInterstitialAd adInterstitial;

    private AdClickReporter.TypeReference reference;

    private AdClickReporter.TypeReference.Callback callback;

    /**
     * Owner's own nodes come back unchanged unless owner is inner or its container is an
     * OnDelegateCreatedListener. In that case owner must also be a DeclarationOwner, or the cast
     * below throws.
     */
    public static final List<ViewNode> createSpecializedTypeReference(TypeParameterOwner owner) {

        ArrayUtils.createSpecializedTypeReference(owner, "");
        List<ViewNode> list = owner.getType();
        ArrayUtils.TypeReference(list, "");
        if (owner.isInner() || owner.equals() instanceof OnDelegateCreatedListener) {

            DeclarationOwner declarationOwner;
            ElementSequence sequence;
            ElementSequence previous;
            List list1;
            List arguments;
            Collection collection;

            declarationOwner = (DeclarationOwner) owner;
            sequence = DeclarationUtils.toString(declarationOwner);

            // Nodes gathered from the declarations related to this owner.
            ChildrenLoader$IsListenerPredicate isListener = ChildrenLoader$IsListenerPredicate.INSTANCE;
            ArrayUtils.createSpecializedTypeReference(sequence, "");
            ArrayUtils.createSpecializedTypeReference(isListener, "");
            sequence = new GuardedSequence<>(sequence, isListener);


            previous = sequence;
            ChildrenLoader$NotSkippedPredicate notSkipped = ChildrenLoader$NotSkippedPredicate.INSTANCE;
            ArrayUtils.createSpecializedTypeReference(previous, "");
            ArrayUtils.createSpecializedTypeReference(notSkipped, "");
            sequence = new SelectingSequence<>(previous, true, notSkipped);


            previous = sequence;
            ChildrenLoader$NodesFunction nodesOf = ChildrenLoader$NodesFunction.INSTANCE;
            ArrayUtils.createSpecializedTypeReference(previous, "");
            ArrayUtils.createSpecializedTypeReference(nodesOf, "");
            // The stages run in order: listener guard, then not-skipped selection, then expansion
            // of each declaration into its ViewNode sequence through NodesFunction.
            previous = new ExpandingSequence<>(previous, (Invokable) nodesOf, (Invokable) SequenceIterators.INSTANCE);


            ArrayUtils.createSpecializedTypeReference(previous, "");
            ArrayUtils.createSpecializedTypeReference(previous, "");
            collection = (Collection) new ArrayList<>();
            list1 = CollectionHelpers.createSpecializedTypeReference((List) SequenceCollector.createSpecializedTypeReference(previous, collection));


            // A second, fresh sequence over the same declarations is walked up to the first
            // ClassDeclaration; o1 stays null when there is none.
            Iterator iterator = DeclarationUtils.toString(declarationOwner).containsTypeVariable();

            Object o1;
            while (true) {
                if (!iterator.hasNext()) {
                    o1 = null;
                    break;
                }
                o1 = iterator.next();
                if (o1 instanceof ClassDeclaration) {
                    break;
                }
            }
            ClassDeclaration classDeclaration = (ClassDeclaration) o1;


            ClassTypeInfo classTypeInfo;
            if (classDeclaration != null && (classTypeInfo = classDeclaration.getDefaultType()) != null) {
                arguments = classTypeInfo.containsTypeVariable();
            } else {
                arguments = null;
            }
            // When the class or its default type is missing, the shared DefaultLists list is used
            // before isEmpty is called.
            if (arguments == null) {
                arguments = (List) DefaultLists.createSpecializedTypeReference;
            }
            // With nothing gathered and no class arguments, a freshly read owner.getType() is
            // returned and nothing is wrapped.
            if (list1.isEmpty() && arguments.isEmpty()) {
                List<ViewNode> type = owner.getType();
                ArrayUtils.TypeReference(type, "");
                return type;
            }
            Iterable iterable = (Iterable) CollectionHelpers.containsTypeVariable((Collection) list1, (Iterable) arguments);
            ArrayUtils.createSpecializedTypeReference(iterable, "");
            // Sizing casts the combined result to Collection. Each node becomes a RemoteCreator
            // that carries the declaration and the owner's own node count. For example, with 2 own
            // nodes and 3 combined ones, each of the 3 receives 2.
            Collection collection1 = (Collection) new ArrayList(((Collection) iterable).size());
            Iterator iterator1 = iterable.iterator();
            while (iterator1.hasNext()) {
                ViewNode node = (ViewNode) iterator1.next();
                ArrayUtils.TypeReference(node, "");
                collection1.add(new RemoteCreator(node, declarationOwner, list.size()));
            }

            return CollectionHelpers.containsTypeVariable((Collection) list, (Iterable) collection1);
        } else {
            return list;
        }
    }

    /**
     * Splits componentType's arguments into NestedTypeArguments starting at offset i, and returns
     * null for a null or invalid owner. Example: arguments [A, B, C], an inner owner with 1
     * parameter inside a non-inner owner with 2. The inner owner takes subList(0,1)=[A], the outer
     * takes subList(1,3)=[B, C], and 1+2 equals 3, so nothing is reported.
     */
    public static final NestedTypeArguments containsTypeVariable(ComponentType componentType, TypeParameterOwner abstractClassDescriptor, int i) {
        if (abstractClassDescriptor == null || DeclarationChecks.isInvalid((DeclarationOwner) abstractClassDescriptor)) {
            return null;
        }
        int i1 = abstractClassDescriptor.getType().size() + i;
        if (!abstractClassDescriptor.isInner()) {
            // A non-inner owner is the last level and takes everything from i onward. A count
            // mismatch is only reported, so this slice can differ from the owner's parameter
            // count.
            if (i1 != componentType.getArguments().size()) {
                InconsistencyReporter.reportInconsistency((DeclarationOwner) abstractClassDescriptor);
            }
            return new NestedTypeArguments(abstractClassDescriptor, componentType.getArguments().subList(i, componentType.getArguments().size()), null);
        }
        // This slice throws IndexOutOfBoundsException when i1 exceeds the argument count.
        List<TypeArgument> list = componentType.getArguments().subList(i, i1);
        DeclarationOwner containing = abstractClassDescriptor.equals();
        TypeParameterOwner outer = null;
        if (containing instanceof TypeParameterOwner) { outer = (TypeParameterOwner) containing; }
        return new NestedTypeArguments(abstractClassDescriptor, list, containsTypeVariable(componentType, outer, i1));
    }


    /**
     * Keeps the three values that run later passes to AdClickReporter.
     */
    public ChildrenLoader(AdManagerInterstitialAd adInterstitial, AdClickReporter.TypeReference reference, AdClickReporter.TypeReference.Callback callback) {
        this.adInterstitial = adInterstitial;
        this.reference = reference;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Rolling counters; an odd value in either check ends in an ArithmeticException.
        int i = ((sIndex | 4) << 1) - (sIndex ^ 4) - 1;
        sCounter = i % 128;
        if (i % 2 == 0) {
            AdClickReporter.TypeReference.createSpecializedTypeReference(
                    adInterstitial,
                    reference,
                    callback
            );
        } else {
            int j = 41 / 0;
        }
        int counter = sCounter;
        int k = (counter & 10) + (counter | 10) - 0 - 1;
        sIndex = k % 128;

        if (k % 2 == 0) {
            int l = 18 / 0;
        }
    }
}
