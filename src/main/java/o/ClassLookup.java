/*
 * Finds a class descriptor from a class id by walking the id's package and relative-name segments
 * through resolver scopes, and can fall back to having a ClassResolver produce one. findClassifier
 * does the walk, findClass keeps only ClassContainer results, and findOrCreateClass calls
 * findClass before asking the ClassResolver. Separately, instances act as click listeners that
 * forward each click, with the stored sink and target, to AdEvents.Sink.handleClick.
 */
package o;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ClassLookup implements View.OnClickListener
{
    /**
     * Set once by the constructor; onClick hands both fields to AdEvents.Sink.handleClick
     * unchanged.
     */
    private AdEvents.Sink sink;
    private AdEvents.Sink.Target target;
    
    // Resolves through the anchor resolver first, then falls back to the given one
    public static final ClassResult findClassifier(final TypeResolver typeResolver, final KeyUsageValue classId) {
        ArrayUtils.createSpecializedTypeReference(typeResolver, "");
        ArrayUtils.createSpecializedTypeReference(classId, "");
        // ClassFinder.find may return null, in which case only the given resolver is searched;
        // otherwise the anchor is tried in full before the given resolver.
        final TypeResolver anchor = ClassFinder.find(typeResolver);
        ClassResult classifier;
        if (anchor == null) {
            final KeyUsageType packageName = classId.packageName;
            if (packageName == null) {
                KeyUsageValue.reportNull(5);
            }
            ArrayUtils.TypeReference(packageName, "");
            // The package comes from the given resolver, and its scope is searched for the first
            // segment of the relative name, with FROM_DESERIALIZATION as the lookup origin.
            final ResolvedPackage resolvedPackage = typeResolver.getPackage(packageName);
            final KeyUsageType relativeName = classId.relativeName;
            if (relativeName == null) {
                KeyUsageValue.reportNull(6);
            }
            final List<MemberName> segments = relativeName.segments();
            ArrayUtils.TypeReference(segments, "");
            final TypeArguments2 scope = resolvedPackage.getScope();
            final Object firstSegment = CollectionUtils.firstElement(segments);
            ArrayUtils.TypeReference(firstSegment, "");
            classifier = scope.findClassifier((MemberName)firstSegment, (LookupOrigin)LookupMode.FROM_DESERIALIZATION);
            // No top-level match ends the lookup with null.
            if (classifier == null) {
                return null;
            }
            // Each remaining segment is looked up in the nested scope of the previous match; for a
            // relative name Outer.Inner, Outer is found in the package scope and Inner in Outer's
            // nested scope. With a single segment the loop does not run, so the top-level result
            // is returned even when it is not a ClassContainer.
            for (final MemberName segment : segments.subList(1, segments.size())) {
                if (!(classifier instanceof ClassContainer)) {
                    return null;
                }
                final TypeArguments2 nestedScope = ((ClassContainer)classifier).getNestedScope();
                ArrayUtils.TypeReference(segment, "");
                final ClassResult nested = nestedScope.findClassifier(segment, (LookupOrigin)LookupMode.FROM_DESERIALIZATION);
                final ClassContainer container;
                // A nested match counts only if it is itself a ClassContainer; anything else,
                // including no match, makes the whole lookup fail.
                if (nested instanceof ClassContainer) {
                    container = (ClassContainer)nested;
                }
                else {
                    container = null;
                }
                if (container == null) {
                    return null;
                }
                classifier = (ClassResult)container;
            }
        }
        else {
            // Same walk as the branch above, but against the package taken from the anchor
            // resolver.
            final KeyUsageType anchorPackageName = classId.packageName;
            if (anchorPackageName == null) {
                KeyUsageValue.reportNull(5);
            }
            ArrayUtils.TypeReference(anchorPackageName, "");
            final ResolvedPackage anchorPackage = anchor.getPackage(anchorPackageName);
            final KeyUsageType anchorRelativeName = classId.relativeName;
            if (anchorRelativeName == null) {
                KeyUsageValue.reportNull(6);
            }
            final List<MemberName> anchorSegments = anchorRelativeName.segments();
            ArrayUtils.TypeReference(anchorSegments, "");
            final TypeArguments2 anchorScope = anchorPackage.getScope();
            final Object anchorFirstSegment = CollectionUtils.firstElement(anchorSegments);
            ArrayUtils.TypeReference(anchorFirstSegment, "");
            ClassResult anchored = anchorScope.findClassifier((MemberName)anchorFirstSegment, (LookupOrigin)LookupMode.FROM_DESERIALIZATION);
            if (anchored != null) {
                for (final MemberName segment : anchorSegments.subList(1, anchorSegments.size())) {
                    // Here a failed step sets anchored to null and breaks instead of returning, so
                    // control falls through to the search through the given resolver below.
                    if (!(anchored instanceof ClassContainer)) {
                        anchored = null;
                        break;
                    }
                    final TypeArguments2 nestedScope = ((ClassContainer)anchored).getNestedScope();
                    ArrayUtils.TypeReference(segment, "");
                    final ClassResult nested = nestedScope.findClassifier(segment, (LookupOrigin)LookupMode.FROM_DESERIALIZATION);
                    final ClassContainer container;
                    if (nested instanceof ClassContainer) {
                        container = (ClassContainer)nested;
                    }
                    else {
                        container = null;
                    }
                    if (container == null) {
                        anchored = null;
                        break;
                    }
                    anchored = (ClassResult)container;
                }
            }
            // A hit in the anchor wins; the given resolver is only consulted when the anchor walk
            // found nothing.
            if (anchored != null) {
                return anchored;
            }
            // Repeats the walk against the given resolver, and here a failed step returns null
            // directly.
            final KeyUsageType packageName = classId.packageName;
            if (packageName == null) {
                KeyUsageValue.reportNull(5);
            }
            ArrayUtils.TypeReference(packageName, "");
            final ResolvedPackage resolvedPackage = typeResolver.getPackage(packageName);
            final KeyUsageType relativeName = classId.relativeName;
            if (relativeName == null) {
                KeyUsageValue.reportNull(6);
            }
            final List<MemberName> segments = relativeName.segments();
            ArrayUtils.TypeReference(segments, "");
            final TypeArguments2 scope = resolvedPackage.getScope();
            final Object firstSegment = CollectionUtils.firstElement(segments);
            ArrayUtils.TypeReference(firstSegment, "");
            classifier = scope.findClassifier((MemberName)firstSegment, (LookupOrigin)LookupMode.FROM_DESERIALIZATION);
            if (classifier == null) {
                return null;
            }
            for (final MemberName segment : segments.subList(1, segments.size())) {
                if (!(classifier instanceof ClassContainer)) {
                    return null;
                }
                final TypeArguments2 nestedScope = ((ClassContainer)classifier).getNestedScope();
                ArrayUtils.TypeReference(segment, "");
                final ClassResult nested = nestedScope.findClassifier(segment, (LookupOrigin)LookupMode.FROM_DESERIALIZATION);
                final ClassContainer container;
                if (nested instanceof ClassContainer) {
                    container = (ClassContainer)nested;
                }
                else {
                    container = null;
                }
                if (container == null) {
                    return null;
                }
                classifier = (ClassResult)container;
            }
        }
        return classifier;
    }
    
    /**
     * Runs findClassifier and narrows the result: a match that is not a ClassContainer, possible
     * for a single-segment name, yields null.
     */
    public static final ClassContainer findClass(final TypeResolver typeResolver, final KeyUsageValue keyUsageValue) {
        ArrayUtils.createSpecializedTypeReference(typeResolver, "");
        ArrayUtils.createSpecializedTypeReference(keyUsageValue, "");
        final ClassResult classifier = findClassifier(typeResolver, keyUsageValue);
        return (classifier instanceof ClassContainer) ? ((ClassContainer)classifier) : null;
    }
    
    /**
     * Returns an existing ClassContainer when findClass finds one; only otherwise does it build a
     * list and pass it with the class id to classResolver.resolveClass, whose result is returned
     * as is.
     */
    public static final ClassContainer findOrCreateClass(final TypeResolver typeResolver, final KeyUsageValue keyUsageValue, final ClassResolver classResolver) {
        ArrayUtils.createSpecializedTypeReference(typeResolver, "");
        ArrayUtils.createSpecializedTypeReference(keyUsageValue, "");
        ArrayUtils.createSpecializedTypeReference(classResolver, "");
        final ClassContainer found = findClass(typeResolver, keyUsageValue);
        if (found != null) {
            return found;
        }
        // A zero for the class and for each of its outer classes
        final ElementSequence outerClassIds = Resolution.generate(keyUsageValue, (Function1)OuterClassIdProperty.INSTANCE);
        final Function1 zero = (Function1)ZeroKeyFunction.INSTANCE;
        ArrayUtils.createSpecializedTypeReference(outerClassIds, "");
        ArrayUtils.createSpecializedTypeReference(zero, "");
        // Each element of the outer-id sequence is mapped through ZeroKeyFunction, which returns 0
        // for every id; the mapped sequence is then collected into a new ArrayList and converted
        // with CollectionUtils.toList.
        final ElementSequence counts = (ElementSequence)new MappedSequence<>(outerClassIds, zero);
        ArrayUtils.createSpecializedTypeReference(counts, "");
        ArrayUtils.createSpecializedTypeReference(counts, "");
        return classResolver.resolveClass(keyUsageValue, CollectionUtils.toList((List)Resolution.collectInto(counts, (Collection)new ArrayList<>())));
    }
    
    public ClassLookup(final AdEvents.Sink sink, final AdEvents.Sink.Target target) {
        this.sink = sink;
        this.target = target;
    }
    
    @Override
    public final void onClick(final View view) {
        // The clicked view is ignored; every click forwards the same sink and target that were
        // given to the constructor.
        AdEvents.Sink.handleClick(this.sink, this.target);
    }
}
