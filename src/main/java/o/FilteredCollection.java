/*
 * Exposes Validatable entries drawn from a TypeRefProvider, resolving each TypeRef through a
 * function held in the cache field. The constructor obtains that function from the context by
 * wrapping a TypeMatcher, which reads this instance's context and flag back through the static
 * accessors. A lookup by KeyUsageType goes source, then TypeRef, then cache, and falls back to
 * getSigAlgParams.containsTypeVariable with source and context. Iteration maps every source
 * TypeRef through the same function, combines the result with one fallback lookup, and filters the
 * sequence.
 */
package o;

import java.util.Iterator;

public final class FilteredCollection implements O2BoxText {
    private final DescriptorContext context;

    /**
     * Shared by single-key lookup and iteration, so both resolve a given TypeRef through the same
     * TypeMatcher-backed function.
     */
    private final MemoizedFunction<TypeRef, Validatable> cache;

    /**
     * Reaches resolution only through TypeMatcher; the two-argument constructor sets it to false.
     */
    private final boolean flag;

    private final TypeRefProvider source;

    public FilteredCollection(DescriptorContext declarationDescriptor, TypeRefProvider annotations) {
        this(declarationDescriptor, annotations, false);
    }

    public FilteredCollection(DescriptorContext declarationDescriptor, TypeRefProvider annotations, boolean flag) {
        ArrayUtils.createSpecializedTypeReference(declarationDescriptor, "");
        ArrayUtils.createSpecializedTypeReference(annotations, "");
        this.context = declarationDescriptor;
        this.source = annotations;
        this.flag = flag;
        // Must follow the assignment of context, because it reads this.context to build the cache.
        this.cache = this.context.getArrayClass.write.getComponentType((Function) new TypeMatcher(this));
    }

    @Override
    public final boolean createSpecializedTypeReference(KeyUsageType fqName) {
        ArrayUtils.createSpecializedTypeReference(fqName, "");
        // Runs the full lookup, including the fallback, so this is true exactly when
        // getComponentType would return non-null.
        return getComponentType(fqName) != null;
    }

    @Override
    public final Validatable getComponentType(KeyUsageType fqName) {
        ArrayUtils.createSpecializedTypeReference(fqName, "");
        // A null TypeRef means the source has nothing for this key, so the cache is skipped
        // entirely.
        TypeRef fqName2 = this.source.createSpecializedTypeReference(fqName);
        if (fqName2 != null) {
            // A null result from the cache also falls through to the fallback rather than being
            // returned.
            Validatable annotationDescriptor = (Validatable) ((Function) this.cache).invoke(fqName2);
            if (annotationDescriptor != null) {
                return annotationDescriptor;
            }
        }
        getSigAlgParams helper = getSigAlgParams.getComponentType;
        // The fallback uses source and context but not flag.
        return getSigAlgParams.containsTypeVariable(fqName, this.source, this.context);
    }

    @Override
    public final boolean containsTypeVariable() {
        // An empty TypeReference() list alone is not enough; X_() on the source must also be
        // false.
        return this.source.TypeReference().isEmpty() && !this.source.X_();
    }

    @Override
    public final Iterator<Validatable> iterator() {
        Iterable iterable = (Iterable) this.source.TypeReference();
        ArrayUtils.createSpecializedTypeReference(iterable, "");
        LazySequence sequence = (LazySequence) new serializeIterableToIntentExtraSafe$createSpecializedTypeReference(iterable);
        Function cacheFunction = (Function) this.cache;
        ArrayUtils.createSpecializedTypeReference(sequence, "");
        ArrayUtils.createSpecializedTypeReference(cacheFunction, "");
        // Each TypeRef from the source is resolved lazily through the cache function.
        LazySequence sequence2 = (LazySequence) new MappingSequence<>(sequence, cacheFunction);
        getSigAlgParams helper = getSigAlgParams.getComponentType;
        // Joins the resolved sequence with the fallback result for one fixed key, computed from
        // source and context.
        LazySequence sequence3 = SequenceOps.TypeReference(sequence2, getSigAlgParams.containsTypeVariable(isCallerInstantApp.TypeReference.TypeReference$SpecializedBaseTypeReference, this.source, this.context));
        ArrayUtils.createSpecializedTypeReference(sequence3, "");
        Function filterFunction = (Function) SequenceOps$containsTypeVariable.getComponentType;
        ArrayUtils.createSpecializedTypeReference(sequence3, "");
        ArrayUtils.createSpecializedTypeReference(filterFunction, "");
        // Applies SequenceOps$containsTypeVariable.getComponentType as the filter over the
        // combined sequence, passing false.
        LazySequence sequence4 = (LazySequence) new FilteringSequence<>(sequence3, false, filterFunction);
        ArrayUtils.containsTypeVariable(sequence4);
        return sequence4.containsTypeVariable();
    }

    public static final DescriptorContext getContext(FilteredCollection lazyJavaAnnotations) {
        return lazyJavaAnnotations.context;
    }

    public static final boolean getFlag(FilteredCollection lazyJavaAnnotations) {
        return lazyJavaAnnotations.flag;
    }

    // Resolves a type reference against the owner's context; backs the memoized cache.
    static final class TypeMatcher extends AndroidUtilsLight implements Function {

        private FilteredCollection owner;

        @Override
        public final Object invoke(Object obj) {
            TypeRef fqName = (TypeRef) obj;
            ArrayUtils.createSpecializedTypeReference(fqName, "");
            getSigAlgParams helper = getSigAlgParams.getComponentType;
            // Resolves using the owner's context and flag; the source provider is not consulted
            // here.
            return getSigAlgParams.containsTypeVariable(fqName, FilteredCollection.getContext(owner), FilteredCollection.getFlag(owner));
        }

        TypeMatcher(FilteredCollection lazyJavaAnnotations) {
            super(1);
            this.owner = lazyJavaAnnotations;
        }
    }
}
