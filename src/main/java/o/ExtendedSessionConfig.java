/*
 * A flagged member that carries a VariableInfo and four more references next to the flags kept by
 * FlaggedMember, and that can rebuild itself for a new owner. The constructor hands the flags to
 * the superclass with a fixed SourceElement.containsTypeVariable and a fixed false, then stores
 * the references. The external flag is derived from read.getArrayClass through Flags.EXTERNAL,
 * both in isExternal and when copying. containsTypeVariable builds the copy, taking the type
 * parameter and the other flags from this instance and reusing its five references.
 */
package o;

public final class ExtendedSessionConfig extends FlaggedMember implements TypeInfoBacked {
    /**
     * Held as VariableInfo but returned as TypeInfo2 by the accessor, so it must also be a
     * TypeInfo2 or the cast throws ClassCastException; its getArrayClass value also decides the
     * external flag.
     */
    public final TypeInfoMessages.VariableInfo read;
    public final InfoHolder holder;
    public final InfoReceiver receiver;
    /**
     * The only reference without a public field or accessor; it is passed on unchanged to copies.
     */
    private final ItemTable mediaItem;
    public final RemoteSource remote;

    @Override
    public final TypeInfo2 addOnPictureInPictureModeChangedListener() {
        return (TypeInfo2) this.read;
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

    public ExtendedSessionConfig(DeclarationOwner module, ScopeProvider variableAliases, TypeParameter memberReferenceTokens, MemberModifier nodeParserFactory, DynamiteModule$LoadingException fqDateParsers, boolean mutable, MemberName descriptorFactory, RemoteCreator$RemoteCreatorException.containsTypeVariable typeTokens, boolean deferred, boolean constant, boolean external, boolean delegated, boolean expected, TypeInfoMessages.VariableInfo accessorNameUtils, InfoHolder sharedPropertyExtractors, InfoReceiver sharedTypeSubstitutions, ItemTable standaloneJvmClassResolver, RemoteSource resolvedPureReturnTypeContainer) {
        // Argument order matters: the superclass gets deferred, constant, expected, false,
        // external, delegated, which is not this constructor's parameter order, so both lists must
        // be edited together. The source element is always SourceElement.containsTypeVariable.
        super(module, variableAliases, memberReferenceTokens, nodeParserFactory, fqDateParsers, mutable, descriptorFactory, typeTokens, SourceElement.containsTypeVariable, deferred, constant, expected, false, external, delegated);
        // Arguments are validated once the superclass is constructed, before any field is set
        ArrayUtils.createSpecializedTypeReference(module, "");
        ArrayUtils.createSpecializedTypeReference(memberReferenceTokens, "");
        ArrayUtils.createSpecializedTypeReference(nodeParserFactory, "");
        ArrayUtils.createSpecializedTypeReference(fqDateParsers, "");
        ArrayUtils.createSpecializedTypeReference(descriptorFactory, "");
        ArrayUtils.createSpecializedTypeReference(typeTokens, "");
        ArrayUtils.createSpecializedTypeReference(accessorNameUtils, "");
        ArrayUtils.createSpecializedTypeReference(sharedPropertyExtractors, "");
        ArrayUtils.createSpecializedTypeReference(sharedTypeSubstitutions, "");
        ArrayUtils.createSpecializedTypeReference(standaloneJvmClassResolver, "");
        // variableAliases, the boolean flags and the RemoteSource are the arguments not checked
        // above.
        this.read = accessorNameUtils;
        this.holder = sharedPropertyExtractors;
        this.receiver = sharedTypeSubstitutions;
        this.mediaItem = standaloneJvmClassResolver;
        this.remote = resolvedPureReturnTypeContainer;
    }

    @Override
    public final FlaggedMember containsTypeVariable(DeclarationOwner module, MemberModifier nodeParserFactory, DynamiteModule$LoadingException fqDateParsers, ScopeProvider variableAliases, RemoteCreator$RemoteCreatorException.containsTypeVariable typeTokens, MemberName descriptorFactory, SourceElement fqDateParser) {
        ArrayUtils.createSpecializedTypeReference(module, "");
        ArrayUtils.createSpecializedTypeReference(nodeParserFactory, "");
        ArrayUtils.createSpecializedTypeReference(fqDateParsers, "");
        ArrayUtils.createSpecializedTypeReference(typeTokens, "");
        ArrayUtils.createSpecializedTypeReference(descriptorFactory, "");
        ArrayUtils.createSpecializedTypeReference(fqDateParser, "");
        // The type parameter is taken from this instance rather than from the arguments, as are
        // the flags read below, so the copy keeps them.
        TypeParameter typeArguments = getTypeParameter();
        boolean mutable = addContentView();
        boolean deferred = isDeferred();
        boolean constant = PlaybackStateCompat();
        // external is recomputed from read.getArrayClass, so the copy agrees with what isExternal
        // reports for this instance.
        Boolean externalFlag = Flags.EXTERNAL.getComponentType(this.read.getArrayClass);
        ArrayUtils.TypeReference(externalFlag, "");
        boolean external = externalFlag.booleanValue();
        boolean delegated = isDelegated();
        boolean expected = RatingCompat();
        // The SourceElement argument is checked above but not used, since the constructor always
        // supplies SourceElement.containsTypeVariable. The five references are shared with the
        // copy, not duplicated.
        ExtendedSessionConfig copy = new ExtendedSessionConfig(module, variableAliases, typeArguments, nodeParserFactory, fqDateParsers, mutable, descriptorFactory, typeTokens, deferred, constant, external, delegated, expected, this.read, this.holder, this.receiver, this.mediaItem, this.remote);
        return (FlaggedMember) copy;
    }

    @Override
    public final boolean isExternal() {
        // Derived on each call from read.getArrayClass via Flags.EXTERNAL instead of any flag
        // given to the superclass constructor.
        Boolean externalFlag = Flags.EXTERNAL.getComponentType(this.read.getArrayClass);
        ArrayUtils.TypeReference(externalFlag, "");
        return externalFlag.booleanValue();
    }
}
