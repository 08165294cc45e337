/*
 * Rewrites a tree of parameterized types by walking it depth first, asking a lookup keyed by index
 * for per-position info that can swap a classifier, force nullability or widen a wildcard bound to
 * a flexible type. substituteArgument picks a path by argument kind: flexible types run
 * substituteArguments on both bounds from the same index, parameterized types run it once, and
 * substituteArguments recurses into substituteArgument for each non-wildcard argument. Both return
 * a null type when nothing changed, plus how many index slots the subtree used, so the caller can
 * move its index past nested arguments. The class keeps no state between calls.
 */
package o;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import o.ArrayUtils;
import o.SafeParcelable$Reserved;
import o.TypeReference$SpecializedTypeReference;

public final class TypeSubstitutor {

    /**
     * Nothing from parameters is stored, and the class has no fields, so every result depends only
     * on the arguments of that call.
     */
    public TypeSubstitutor(Marker parameters) {
        ArrayUtils.createSpecializedTypeReference(parameters, "");
    }

    // The result carries a null type when neither the classifier, the nullability nor any argument changed.
    private final TypeSubstitutor.TypeResult substituteArguments(ParameterizedTypeRef parameterizedType, ArgumentLookup<? super Integer, ArgumentInfo> parametersInfo, int argumentIndex, TypePosition variance, boolean isBackRef, boolean checkMarkers) {
        ArrayUtils.createSpecializedTypeReference(variance, "");
        // Only the INFLEXIBLE position takes the early exit below for a type with no arguments;
        // flexible bounds without arguments still get classifier and nullability mapping.
        boolean flexible = variance != TypePosition.INFLEXIBLE;
        // Arguments are left alone, each using zero index slots, only when checkMarkers is set and
        // the type is a bound of a back-reference type.
        boolean substituteTypeArguments = !(checkMarkers && isBackRef);
        if (!flexible && parameterizedType.getArguments().isEmpty()) {
            // Even an unchanged leaf type uses one index slot, so the caller's index moves past
            // it.
            return new TypeSubstitutor.TypeResult(null, 1, false);
        }

        ClassifierInfo classifierInfo = parameterizedType.getTypeInfo().getClassifier();
        if (classifierInfo == null) {
            return new TypeSubstitutor.TypeResult(null, 1, false);
        }
        // argumentIndex is this type's own slot; its arguments start at the next slot.
        ArgumentInfo argumentInfo = parametersInfo.invoke(argumentIndex);
        ClassifierInfo mappedClassifier = QualifierUtils.mapClassifier(classifierInfo, argumentInfo, variance);
        Boolean nullability = QualifierUtils.resolveNullability(argumentInfo, variance);
        ClassTypeInfo classifier;
        // Without a mapped classifier the original type info is reused, and its parameters drive
        // the argument pairing below.
        if (mappedClassifier == null || (classifier = mappedClassifier.getTypeInfo()) == null) {
            classifier = parameterizedType.getTypeInfo();
        }

        ArrayUtils.TypeReference(classifier, "");
        int newIndex = argumentIndex + 1;
        Iterable<TypeArgument> typeArguments = (Iterable) parameterizedType.getArguments();
        List<TypeParameter> typeParameters = classifier.getParameters();
        ArrayUtils.TypeReference(typeParameters, "");
        Iterable<TypeParameter> parameterIterable = typeParameters;
        Iterator<TypeArgument> argumentIterator = typeArguments.iterator();
        Iterator<TypeParameter> parameterIterator = parameterIterable.iterator();
        ArrayUtils.createSpecializedTypeReference(typeArguments, "");
        // The 10 only sizes the list when the arguments are not a Collection; the loop stops at
        // the shorter of arguments and parameters, so any extra arguments are dropped.
        int argumentCount = typeArguments instanceof Collection ? ((Collection<?>) typeArguments).size() : 10;
        ArrayUtils.createSpecializedTypeReference(parameterIterable, "");
        int parameterCount = parameterIterable instanceof Collection ? ((Collection<?>) parameterIterable).size() : 10;
        List<TypeArgument> arguments = new ArrayList<>(Math.min(argumentCount, parameterCount));

        while (argumentIterator.hasNext() && parameterIterator.hasNext()) {
            TypeArgument item = argumentIterator.next();
            TypeParameter typeParameter = parameterIterator.next();
            TypeSubstitutor.ArgumentResult substituted;
            if (!substituteTypeArguments) {
                substituted = new TypeSubstitutor.ArgumentResult(null, 0);
            } else if (!item.isWildcard()) {
                // Recurses into the argument's type, which may use several slots for its own
                // nested arguments.
                substituted = this.substituteArgument(item.getType().unwrap(), parametersInfo, newIndex, checkMarkers);
            } else if (parametersInfo.invoke(newIndex).flexibility == Flexibility.FORCE_FLEXIBILITY) {
                ComponentType boundType = (ComponentType) item.getType().unwrap();
                ComponentType flexibleBound = (ComponentType) TypeCreator.createFlexible(
                        TypeReference$SpecializedTypeReference.TypeReference.RemoteActionCompatParcelizer(boundType).makeNullable(false),
                        TypeReference$SpecializedTypeReference.TypeReference.TypeReference$1(boundType).makeNullable(true));
                substituted = new TypeSubstitutor.ArgumentResult(flexibleBound, 1);
            } else {
                substituted = new TypeSubstitutor.ArgumentResult(null, 1);
            }

            // Example: at argumentIndex 4 with two leaf arguments that use 1 slot each, newIndex
            // goes 5, 6, 7, so accountFor below is 3.
            newIndex += substituted.argumentsConsumed;
            TypeArgument newArgument;
            // A null entry in arguments means the original argument is kept.
            if (substituted.type != null) {
                ComponentType newType = substituted.type;
                // The replacement keeps the original variance but is bound to the parameter of the
                // possibly remapped classifier.
                Variance newVariance = item.getVariance();
                ArrayUtils.TypeReference(newVariance, "");
                newArgument = TypeArguments.create(newType, newVariance, typeParameter);
            } else if (mappedClassifier != null && !item.isWildcard()) {
                ComponentType oldType = item.getType();
                ArrayUtils.TypeReference(oldType, "");
                Variance oldVariance = item.getVariance();
                ArrayUtils.TypeReference(oldVariance, "");
                newArgument = TypeArguments.create(oldType, oldVariance, typeParameter);
            } else {
                // Reached for wildcards and, when no classifier was mapped, for any unchanged
                // argument: a remapped classifier gives the parameter's default argument,
                // otherwise null keeps the original.
                newArgument = mappedClassifier != null ? DefaultArguments.forParameter(typeParameter) : null;
            }

            arguments.add(newArgument);
        }

        // Total slots used by this type and everything nested in it.
        int accountFor = newIndex - argumentIndex;
        if (mappedClassifier == null && nullability == null) {
            // Nothing to rebuild when no argument was replaced either.
            boolean allUnchanged = true;
            for (TypeArgument argument : arguments) {
                if (argument != null) {
                    allUnchanged = false;
                    break;
                }
            }

            // The null type tells the caller nothing changed, while accountFor still moves its
            // index forward.
            if (allUnchanged) {
                return new TypeSubstitutor.TypeResult(null, accountFor, false);
            }
        }

        // Slots 1 and 2 get the classifier and nullability annotations only when those were
        // changed; otherwise they hold null.
        AnnotationSet[] annotationSets = new AnnotationSet[3];
        annotationSets[0] = parameterizedType.getAnnotations();
        SyntheticAnnotationSet classifierAnnotation = QualifierUtils.classifierAnnotation();
        annotationSets[1] = (AnnotationSet) (mappedClassifier == null ? null : classifierAnnotation);
        SyntheticAnnotationSet nullabilityAnnotation = QualifierUtils.nullabilityAnnotation();
        annotationSets[2] = (AnnotationSet) (nullability != null ? nullabilityAnnotation : null);
        ArrayUtils.createSpecializedTypeReference(annotationSets, "");
        ArrayUtils.createSpecializedTypeReference(annotationSets, "");
        AnnotationSet annotations = QualifierUtils.combineAnnotations((List) SafeParcelable$Reserved.getArrayClass(annotationSets, (Collection) new ArrayList()));

        // Replaced arguments win; the others keep the original argument.
        Iterator<TypeArgument> substitutedIterator = arguments.iterator();
        Iterable<TypeArgument> originalArguments = (Iterable) parameterizedType.getArguments();
        Iterator<TypeArgument> originalIterator = originalArguments.iterator();
        ArrayUtils.createSpecializedTypeReference(arguments, "");
        int substitutedCount = arguments.size();
        ArrayUtils.createSpecializedTypeReference(originalArguments, "");
        int originalCount = originalArguments instanceof Collection ? ((Collection<?>) originalArguments).size() : 10;
        // The merged length is the shorter of the two lists, and arguments is already no longer
        // than the original list.
        List<TypeArgument> mergedArguments = new ArrayList<>(Math.min(substitutedCount, originalCount));
        while (substitutedIterator.hasNext() && originalIterator.hasNext()) {
            TypeArgument replacement = substitutedIterator.next();
            TypeArgument original = originalIterator.next();
            if (replacement != null) {
                original = replacement;
            }
            mergedArguments.add(original);
        }

        // A resolved nullability overrides the original marked-nullable flag.
        ParameterizedTypeRef enhancedType = TypeCreator.createSimple(annotations, classifier, mergedArguments, nullability != null ? nullability.booleanValue() : parameterizedType.isMarkedNullable());
        // argumentInfo.wrapped decides whether the rebuilt type is returned inside a
        // WrappedTypeRef.
        ParameterizedTypeRef resultType = argumentInfo.wrapped ? (ParameterizedTypeRef) new WrappedTypeRef(enhancedType) : enhancedType;
        // Set only when nullability was resolved at an approximate position; substituteArgument
        // then routes the result through
        // TypeReference$SpecializedTypeReference.TypeReference.containsTypeVariable together with
        // the original argument.
        boolean isApproximation = nullability != null && argumentInfo.approximate;
        return new TypeSubstitutor.TypeResult(resultType, accountFor, isApproximation);
    }

    /**
     * Returns a null type when the argument stays as it is; argumentsConsumed tells the caller how
     * far to move its index, 1 for a skipped argument.
     */
    final TypeSubstitutor.ArgumentResult substituteArgument(ArrayClassType argument, ArgumentLookup<? super Integer, ArgumentInfo> parametersInfo, int argumentIndex, boolean checkMarkers) {
        boolean skipSubstitution = TypeReference$SpecializedTypeReference.TypeReference.TypeReference$SpecializedTypeReference((ComponentType) argument);
        ArrayClassType substitutedType = null;
        if (skipSubstitution) {
            return new TypeSubstitutor.ArgumentResult(null, 1);
        }

        TypeSubstitutor.ArgumentResult result;
        if (argument instanceof FlexibleTypeRef) {
            // Back-reference bounds are passed on as isBackRef, which together with checkMarkers
            // leaves their arguments unchanged.
            boolean isBackRef = argument instanceof BackRefType;
            FlexibleTypeRef flexibleType = (FlexibleTypeRef) argument;
            // Both bounds are read from the same starting index, and the result below reports the
            // lower bound's slot count.
            TypeSubstitutor.TypeResult lowerSubstituted = this.substituteArguments(flexibleType.lowerBound, parametersInfo, argumentIndex, TypePosition.FLEXIBLE_LOWER, isBackRef, checkMarkers);
            TypeSubstitutor.TypeResult upperSubstituted = this.substituteArguments(flexibleType.upperBound, parametersInfo, argumentIndex, TypePosition.FLEXIBLE_UPPER, isBackRef, checkMarkers);
            // If neither bound changed, substitutedType stays null and the argument is kept.
            if (lowerSubstituted.type != null || upperSubstituted.type != null) {
                if (!lowerSubstituted.approximation && !upperSubstituted.approximation) {
                    if (isBackRef) {
                        // An unchanged bound falls back to the original one, so a change on either
                        // side still gives a full lower and upper pair.
                        ParameterizedTypeRef lower = lowerSubstituted.type == null ? flexibleType.lowerBound : lowerSubstituted.type;
                        ParameterizedTypeRef upper = upperSubstituted.type == null ? flexibleType.upperBound : upperSubstituted.type;
                        substitutedType = (ArrayClassType) new BackRefTypeImpl(lower, upper);
                    } else {
                        ParameterizedTypeRef lower = lowerSubstituted.type == null ? flexibleType.lowerBound : lowerSubstituted.type;
                        substitutedType = TypeCreator.createFlexible(lower, upperSubstituted.type == null ? flexibleType.upperBound : upperSubstituted.type);
                    }
                } else {
                    // With an approximate bound, a changed upper bound is paired with the changed
                    // lower bound or with itself; with no changed upper, the changed lower bound
                    // is used alone.
                    ParameterizedTypeRef upper = upperSubstituted.type;
                    ArrayClassType approximated;
                    if (upper != null) {
                        ParameterizedTypeRef lower = lowerSubstituted.type;
                        approximated = TypeCreator.createFlexible(lower == null ? upper : lower, upper);
                        if (approximated == null) {
                            lower = lowerSubstituted.type;
                            ArrayUtils.containsTypeVariable(lower);
                            approximated = (ArrayClassType) lower;
                        }
                    } else {
                        ParameterizedTypeRef lower = lowerSubstituted.type;
                        ArrayUtils.containsTypeVariable(lower);
                        approximated = (ArrayClassType) lower;
                    }

                    substitutedType = TypeReference$SpecializedTypeReference.TypeReference.containsTypeVariable(argument, (ComponentType) approximated);
                }
            }

            result = new TypeSubstitutor.ArgumentResult((ComponentType) substitutedType, lowerSubstituted.argumentsConsumed);
        } else {
            // Only flexible and parameterized types are handled; any other kind throws.
            if (!(argument instanceof ParameterizedTypeRef)) {
                throw new NoWhenBranchMatchedException();
            }

            TypeSubstitutor.TypeResult substituted = this.substituteArguments((ParameterizedTypeRef) argument, parametersInfo, argumentIndex, TypePosition.INFLEXIBLE, false, checkMarkers);
            // Approximate results go through the same call used for approximate flexible bounds;
            // otherwise the substituted type, possibly null, is used directly.
            ArrayClassType newType = substituted.approximation
                    ? TypeReference$SpecializedTypeReference.TypeReference.containsTypeVariable(argument, (ComponentType) substituted.type)
                    : (ArrayClassType) substituted.type;
            result = new TypeSubstitutor.ArgumentResult((ComponentType) newType, substituted.argumentsConsumed);
        }

        return result;
    }

    /**
     * Result of rewriting one parameterized type: type is null when unchanged, argumentsConsumed
     * counts the index slots used, and approximation marks a nullability change from an
     * approximate position.
     */
    static final class TypeResult {
        final ParameterizedTypeRef type;
        final int argumentsConsumed;
        final boolean approximation;

        public TypeResult(ParameterizedTypeRef type, int argumentsConsumed, boolean approximation) {
            this.type = type;
            this.argumentsConsumed = argumentsConsumed;
            this.approximation = approximation;
        }
    }

    /**
     * Result of rewriting one type argument, where a null type means the original argument is
     * kept.
     */
    static final class ArgumentResult {
        final ComponentType type;
        final int argumentsConsumed;

        public ArgumentResult(ComponentType argument, int argumentsConsumed) {
            this.type = argument;
            this.argumentsConsumed = argumentsConsumed;
        }
    }
}
