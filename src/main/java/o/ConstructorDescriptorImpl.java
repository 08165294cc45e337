/*
 * Declares three visitor callbacks; only one receives a DescriptorVisitor argument.
 */
package o;

/**
 * Builds a callable descriptor from a delegate, an annotation source and a scope, handing each
 * argument through ArrayUtils before CallableDescriptorBase receives them.
 */
public final class ConstructorDescriptorImpl extends CallableDescriptorBase {
    public ConstructorDescriptorImpl(onDelegateCreated debugName, AnnotationSource enumArgument, AnnotationSource wrapperFlow, ScopeProvider scope) {
        // Modality, the write() value and the source come from enumArgument and the name from
        // scope; the fifth argument is true only when wrapperFlow is non-null.
        super((DeclarationOwner) checkArguments(debugName, enumArgument, scope), DescriptorFlags.createSpecializedTypeReference.createSpecializedTypeReference(), enumArgument.getModality(), enumArgument.write(), wrapperFlow != null, scope.getName(), enumArgument.getSource(), null, RemoteCreator$RemoteCreatorException.containsTypeVariable.DECLARATION, false, null);
    }

    /**
     * Runs inside the super call so all three arguments reach ArrayUtils first, then returns
     * debugName unchanged for the cast to DeclarationOwner.
     */
    private static onDelegateCreated checkArguments(onDelegateCreated debugName, AnnotationSource enumArgument, ScopeProvider scope) {
        ArrayUtils.createSpecializedTypeReference(debugName, "");
        ArrayUtils.createSpecializedTypeReference(enumArgument, "");
        ArrayUtils.createSpecializedTypeReference(scope, "");
        return debugName;
    }
}
