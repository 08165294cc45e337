/*
 * A callable member that carries five extra references next to what SimpleCallableMember stores,
 * and that can rebuild itself for a new owner. The public constructor forwards to the private one
 * with no SourceElement, so the superclass receives SourceElement.containsTypeVariable instead.
 * Four of the five references come back through the overridden TypeInfoBacked accessors; the
 * ItemTable is only handed on to copies. getArrayClass makes such a copy from the owner,
 * annotations, type parameter, name and tokens it is given, reusing this instance's five
 * references.
 */
package o;

public final class DefaultSessionConfig extends SimpleCallableMember implements TypeInfoBacked {
    /**
     * Held as CallableInfo but returned as TypeInfo2, so the object passed in must also be a
     * TypeInfo2 or the accessor throws ClassCastException.
     */
    private final TypeInfoMessages.CallableInfo itemReceiver;
    private final InfoHolder holder;
    private final InfoReceiver receiver;
    /**
     * No accessor returns this; it is only passed on to copies made by getArrayClass.
     */
    private final ItemTable mediaItem;
    private final RemoteSource remote;

    @Override
    public final TypeInfo2 addOnPictureInPictureModeChangedListener() {
        return (TypeInfo2) this.itemReceiver;
    }

    @Override
    public final InfoHolder addOnMultiWindowModeChangedListener() {
        return this.holder;
    }

    @Override
    public final InfoReceiver addOnTrimMemoryListener() {
        return this.receiver;
    }

    @Override
    public final RemoteSource addOnContextAvailableListener() {
        return this.remote;
    }

    public DefaultSessionConfig(DeclarationOwner module, AnnotationSource annotations, TypeParameter memberReferenceTokens, MemberName descriptorFactory, RemoteCreator$RemoteCreatorException.containsTypeVariable typeTokens, TypeInfoMessages.CallableInfo expressionTypingVisitorDispatcher, InfoHolder sharedPropertyExtractors, InfoReceiver sharedTypeSubstitutions, ItemTable standaloneJvmClassResolver, RemoteSource resolvedPureReturnTypeContainer) {
        // Passing null as the source element makes the private constructor fall back to
        // SourceElement.containsTypeVariable.
        this(module, annotations, memberReferenceTokens, descriptorFactory, typeTokens, expressionTypingVisitorDispatcher, sharedPropertyExtractors, sharedTypeSubstitutions, standaloneJvmClassResolver, resolvedPureReturnTypeContainer, null);
    }

    private DefaultSessionConfig(DeclarationOwner declarationOwner, AnnotationSource annotationSource, TypeParameter typeParameter, MemberName memberName, RemoteCreator$RemoteCreatorException.containsTypeVariable typeTokens, TypeInfoMessages.CallableInfo expressionTypingVisitorDispatcher, InfoHolder analyzerCapabilitiesProvider, InfoReceiver moduleAnalyzerCollector, ItemTable standaloneJvmClassResolver, RemoteSource kotlinScriptExtraImportsResolver, SourceElement fqDateParser) {
        super(declarationOwner, annotationSource, typeParameter, memberName, typeTokens, fqDateParser == null ? SourceElement.containsTypeVariable : fqDateParser);
        // Arguments are validated once the superclass is constructed, before any field is set
        ArrayUtils.createSpecializedTypeReference(declarationOwner, "");
        ArrayUtils.createSpecializedTypeReference(typeParameter, "");
        ArrayUtils.createSpecializedTypeReference(memberName, "");
        ArrayUtils.createSpecializedTypeReference(typeTokens, "");
        ArrayUtils.createSpecializedTypeReference(expressionTypingVisitorDispatcher, "");
        ArrayUtils.createSpecializedTypeReference(analyzerCapabilitiesProvider, "");
        ArrayUtils.createSpecializedTypeReference(moduleAnalyzerCollector, "");
        ArrayUtils.createSpecializedTypeReference(standaloneJvmClassResolver, "");
        // The annotation source and the RemoteSource are the only constructor arguments left out
        // of the checks above.
        this.itemReceiver = expressionTypingVisitorDispatcher;
        this.holder = analyzerCapabilitiesProvider;
        this.receiver = moduleAnalyzerCollector;
        this.mediaItem = standaloneJvmClassResolver;
        this.remote = kotlinScriptExtraImportsResolver;
    }

    @Override
    public final CallableMember getArrayClass(DeclarationOwner module, BaseSource annotations, RemoteCreator$RemoteCreatorException.containsTypeVariable typeTokens, MemberName descriptorFactory, TypeParameter fqDateParsers, SourceElement fqDateParser) {
        ArrayUtils.createSpecializedTypeReference(module, "");
        ArrayUtils.createSpecializedTypeReference(typeTokens, "");
        ArrayUtils.createSpecializedTypeReference(fqDateParsers, "");
        ArrayUtils.createSpecializedTypeReference(fqDateParser, "");
        // The BaseSource argument is cast to AnnotationSource, so any other kind fails with
        // ClassCastException; neither it nor the name is checked beforehand.
        AnnotationSource annotationSource = (AnnotationSource) annotations;
        // A null name means keep the current one: getMemberName() supplies it, and only that
        // replacement is then checked.
        if (descriptorFactory == null) {
            descriptorFactory = getMemberName();
            ArrayUtils.TypeReference(descriptorFactory, "");
        }
        MemberName memberName = descriptorFactory;
        TypeInfoMessages.CallableInfo itemReceiver = this.itemReceiver;
        InfoHolder holder = this.holder;
        InfoReceiver receiver = this.receiver;
        ItemTable recursiveFunctionTypeUpperBoundContainer = this.mediaItem;
        RemoteSource remote = this.remote;
        // The copy gets the same five reference objects as this instance, and the caller's checked
        // source element instead of the fallback.
        CallableMember defaultSessionConfig = new DefaultSessionConfig(module, annotationSource, fqDateParsers, memberName, typeTokens, itemReceiver, holder, receiver, recursiveFunctionTypeUpperBoundContainer, remote, fqDateParser);
        // The copy receives this instance's addOnConfigurationChangedListener() result through
        // getComponentType before it is returned.
        defaultSessionConfig.getComponentType(addOnConfigurationChangedListener());
        return (CallableMember) defaultSessionConfig;
    }
}
