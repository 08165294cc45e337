/*
 * Describes a synthetic function-type interface for a given FunctionKind and arity. The
 * constructor builds the type parameters in a fixed order: P1 to Pn with IN variance, then R with
 * OUT variance. The inner TypeConstructor builds the supertypes on demand. It picks built-in class
 * keys by kind, resolves them through the containing ClassDeclaration's type resolver, and applies
 * the trailing type parameters to each one. Most other descriptor queries return fixed answers:
 * interface, abstract, no dispatch receiver, no companion, no source and every modifier flag
 * false.
 */
package o;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class FunctionClassDescriptor extends AbstractClassDescriptor {
    /**
     * Key for the Function supertype, which the Function and SuspendFunction kinds use as their
     * only supertype.
     */
    private static final KeyUsageValue FUNCTION_VALUE = new KeyUsageValue(StandardNames.FUNCTION_PACKAGE, new ClassId("Function", false));
    /**
     * Key for the KFunction supertype, which the KFunction and KSuspendFunction kinds list first.
     */
    private static final KeyUsageValue K_FUNCTION_VALUE = new KeyUsageValue(StandardNames.K_FUNCTION_PACKAGE, new ClassId("KFunction", false));
    /**
     * Number of value parameters. It sets the class name through classNameFor and the count of P
     * parameters, and in TypeConstructor it also chooses the numbered FunctionN or
     * SuspendFunctionN supertype.
     */
    final int arity;
    private final ClassDeclaration classDeclaration;
    private final MemberScopeImpl memberScope;
    /**
     * Holds arity + 1 entries, with each entry's index equal to its position; R is always last.
     */
    final List<TypeParameter> parameters;
    private final ConfigStore storageManager;
    final FunctionKind kind;
    private final TypeConstructor typeConstructor;

    /**
     * These static accessors let the inner TypeConstructor read the outer instance's private
     * fields.
     */
    public static final ConfigStore getStorageManager(FunctionClassDescriptor functionClassDescriptor) {
        return functionClassDescriptor.storageManager;
    }

    public static final ClassDeclaration getClassDeclaration(FunctionClassDescriptor functionClassDescriptor) {
        return functionClassDescriptor.classDeclaration;
    }

    public static final KeyUsageValue getKFunctionValue() {
        return K_FUNCTION_VALUE;
    }

    public static final List getParameters(FunctionClassDescriptor functionClassDescriptor) {
        return functionClassDescriptor.parameters;
    }

    public static final KeyUsageValue getFunctionValue() {
        return FUNCTION_VALUE;
    }

    @Override
    public final ReceiverParameterDescriptor getDispatchReceiverParameter() {
        return (ReceiverParameterDescriptor) null;
    }

    @Override
    public final Collection getSupertypes() {
        // Returns the shared SupertypeLoader.supertypes collection, not the kind-dependent list
        // that TypeConstructor.getSupertypes builds.
        return SupertypeLoader.supertypes;
    }

    @Override
    public final Collection getDeclaredSupertypes() {
        return SupertypeLoader.supertypes;
    }

    @Override
    public final DeclarationOwner getContainingDeclaration() {
        return this.classDeclaration;
    }

    @Override
    public final DeclarationDescriptor getCompanionObjectDescriptor() {
        return (DeclarationDescriptor) null;
    }

    @Override
    public final TypeArguments2 getMemberScope(TypeVisitor typeVisitor) {
        // The visitor is only checked for null; the same member scope instance comes back for
        // every visitor.
        Intrinsics.checkNotNullParameter(typeVisitor, "");
        return this.memberScope;
    }

    @Override
    public final TypeArguments2 getUnsubstitutedMemberScope() {
        return TypeArguments2.Empty.INSTANCE;
    }

    public FunctionClassDescriptor(ConfigStore configStore, ClassDeclaration classDeclaration, FunctionKind functionKind, int arity) {
        // functionKind is dereferenced in this super call, so a null kind fails here before the
        // explicit check below runs.
        super(configStore, functionKind.classNameFor(arity));
        Intrinsics.checkNotNullParameter(configStore, "");
        Intrinsics.checkNotNullParameter(classDeclaration, "");
        Intrinsics.checkNotNullParameter(functionKind, "");
        this.storageManager = configStore;
        this.classDeclaration = classDeclaration;
        this.kind = functionKind;
        this.arity = arity;
        // storageManager must already be assigned, because the TypeConstructor constructor reads
        // it through getStorageManager.
        this.typeConstructor = new TypeConstructor();
        this.memberScope = new MemberScopeImpl(configStore, this);
        ArrayList<TypeParameter> arrayList = new ArrayList<>();
        // IntRange is inclusive. For arity 2 the loop adds P1 and P2, and R follows, giving
        // indices 0, 1 and 2. For arity 0 the range is empty and only R is created.
        Iterable<Integer> range = (Iterable) new IntRange(1, arity);
        Intrinsics.checkNotNullParameter(range, "");
        ArrayList arrayList2 = new ArrayList(10);
        Iterator<Integer> it = range.iterator();
        while (it.hasNext()) {
            int index = ((IntIterator) it).nextInt();
            addParameter(arrayList, this, Variance.IN_VARIANCE, new StringBuilder().append('P').append(index).toString());
            arrayList2.add(Unit.INSTANCE);
        }
        // Adding R after the loop keeps the result type last, and the takeLast call in
        // TypeConstructor.getSupertypes depends on that.
        addParameter(arrayList, this, Variance.OUT_VARIANCE, "R");
        this.parameters = CollectionUtils.toList((Iterable) arrayList);
    }

    /**
     * The parameter index is arrayList.size() taken before the add, so indices count up from 0 in
     * insertion order. Each parameter shares the descriptor's storage manager and has empty flags.
     */
    private static final void addParameter(ArrayList<TypeParameter> arrayList, FunctionClassDescriptor functionClassDescriptor, Variance variance, String str) {
        DeclarationOwner declarationOwner = (DeclarationOwner) functionClassDescriptor;
        DescriptorFlags.Companion companion = DescriptorFlags.COMPANION;
        DescriptorFlags empty = DescriptorFlags.Companion.getEmpty();
        if (str == null) {
            ClassId.reportNull(5);
        }
        arrayList.add(ParameterBuilder.createTypeParameter(declarationOwner, empty, variance, new ClassId(str, false), arrayList.size(), functionClassDescriptor.storageManager));
    }

    @Override
    public final ClassTypeInfo getTypeConstructor() {
        return this.typeConstructor;
    }

    @Override
    public final DescriptorKind getKind() {
        return DescriptorKind.INTERFACE;
    }

    @Override
    public final Modality getModality() {
        return Modality.ABSTRACT;
    }

    @Override
    public final SimpleType getDefaultType() {
        // Returns the shared NOTHING_TYPE constant, not a type built from this descriptor or its
        // parameters.
        SimpleType nothingType = SimpleTypes.NOTHING_TYPE;
        Intrinsics.checkNotNullExpressionValue(nothingType, "");
        return nothingType;
    }

    @Override
    public final DescriptorFlags getVisibility() {
        DescriptorFlags.Companion companion = DescriptorFlags.COMPANION;
        return DescriptorFlags.Companion.getEmpty();
    }

    @Override
    public final ContainsFilter getSource() {
        ContainsFilter containsFilter = ContainsFilter.NO_SOURCE;
        Intrinsics.checkNotNullExpressionValue(containsFilter, "");
        return containsFilter;
    }

    @Override
    public final List<TypeParameter> getDeclaredTypeParameters() {
        return this.parameters;
    }

    @Override
    public final String toString() {
        // The identifier comes from the name that classNameFor(arity) produced in the constructor.
        String identifier = getName().identifier;
        if (identifier == null) {
            ClassId.reportNull(1);
        }
        Intrinsics.checkNotNullExpressionValue(identifier, "");
        return identifier;
    }

    @Override
    public final boolean isInner() {
        return false;
    }

    /**
     * Inner class bound to its enclosing descriptor. It reports that descriptor as its declaration
     * and delegates its parameters to the descriptor's list.
     */
    final class TypeConstructor extends AbstractTypeConstructor {
        private FunctionClassDescriptor functionClass;

        public TypeConstructor() {
            super(FunctionClassDescriptor.getStorageManager(FunctionClassDescriptor.this));
            this.functionClass = FunctionClassDescriptor.this;
        }

        @Override
        public final ClassifierDescriptor getDeclarationDescriptor() {
            return this.functionClass;
        }

        @Override
        public final DeclarationDescriptor getDescriptor() {
            return this.functionClass;
        }

        /**
         * Supertypes by kind: Function and SuspendFunction get only Function. KFunction gets
         * KFunction plus the Function class named for this arity under FUNCTION_PACKAGE.
         * KSuspendFunction gets KFunction plus the SuspendFunction class named for this arity
         * under K_SUSPEND_FUNCTION_PACKAGE.
         */
        @Override
        public final Collection<TypeArgument> getSupertypes() {
            List listOf;
            switch (this.functionClass.kind) {
                case Function:
                    listOf = Collections.singletonList(FunctionClassDescriptor.getFunctionValue());
                    Intrinsics.checkNotNullExpressionValue(listOf, "");
                    break;
                case KFunction: {
                    KeyUsageValue[] keyUsageValueArr = new KeyUsageValue[2];
                    keyUsageValueArr[0] = FunctionClassDescriptor.getKFunctionValue();
                    KeyUsageType keyUsageType = StandardNames.FUNCTION_PACKAGE;
                    ClassId className = FunctionKind.Function.classNameFor(this.functionClass.arity);
                    keyUsageValueArr[1] = new KeyUsageValue(keyUsageType, className);
                    listOf = CollectionUtils.listOf(keyUsageValueArr);
                    break;
                }
                case SuspendFunction:
                    listOf = Collections.singletonList(FunctionClassDescriptor.getFunctionValue());
                    Intrinsics.checkNotNullExpressionValue(listOf, "");
                    break;
                case KSuspendFunction: {
                    KeyUsageValue[] keyUsageValueArr2 = new KeyUsageValue[2];
                    keyUsageValueArr2[0] = FunctionClassDescriptor.getKFunctionValue();
                    KeyUsageType keyUsageType2 = StandardNames.K_SUSPEND_FUNCTION_PACKAGE;
                    ClassId className2 = FunctionKind.SuspendFunction.classNameFor(this.functionClass.arity);
                    keyUsageValueArr2[1] = new KeyUsageValue(keyUsageType2, className2);
                    listOf = CollectionUtils.listOf(keyUsageValueArr2);
                    break;
                }
                default:
                    // Any enum constant without a branch above ends up here.
                    throw new NoWhenBranchMatchedException();
            }
            // Every key is resolved through the containing declaration's type resolver, so the
            // built-in classes must be reachable from it.
            TypeResolver resolver = FunctionClassDescriptor.getClassDeclaration(this.functionClass).getTypeResolver();
            Iterable iterable = (Iterable) listOf;
            Intrinsics.checkNotNullParameter(iterable, "");
            ArrayList arrayList = new ArrayList(iterable instanceof Collection ? ((Collection) iterable).size() : 10);
            for (KeyUsageValue keyUsageValue : (Iterable<KeyUsageValue>) iterable) {
                DeclarationDescriptor resolveClass = ClassResolver.resolveClass(resolver, keyUsageValue);
                // A key that the resolver cannot find raises IllegalStateException with the key in
                // its message.
                if (resolveClass == null) {
                    throw new IllegalStateException(new StringBuilder("Built-in class ").append(keyUsageValue).append(" not found").toString().toString());
                }
                // Each supertype takes as many of this class's trailing parameters as it declares
                // itself. Example for arity 2 (P1, P2, R): a supertype with one parameter gets
                // [R], and one with three parameters gets [P1, P2, R].
                Iterable iterable2 = (Iterable) CollectionUtils.takeLast(FunctionClassDescriptor.getParameters(this.functionClass), resolveClass.getTypeConstructor().getParameters().size());
                Intrinsics.checkNotNullParameter(iterable2, "");
                ArrayList arrayList2 = new ArrayList(iterable2 instanceof Collection ? ((Collection) iterable2).size() : 10);
                Iterator<TypeParameter> it = iterable2.iterator();
                while (it.hasNext()) {
                    // Each selected type parameter's getOptions value is wrapped as a type
                    // projection argument.
                    arrayList2.add(new TypeProjection((TypeArgument) it.next().getOptions()));
                }
                ArrayList arrayList3 = arrayList2;
                DescriptorFlags.Companion companion = DescriptorFlags.COMPANION;
                // The supertype is built as a simple type with empty flags, the resolved class and
                // the projected arguments.
                arrayList.add(KotlinTypeFactory.simpleType(DescriptorFlags.Companion.getEmpty(), resolveClass, arrayList3));
            }
            return CollectionUtils.toList((Iterable) arrayList);
        }

        @Override
        public final List<TypeParameter> getParameters() {
            return FunctionClassDescriptor.getParameters(this.functionClass);
        }

        @Override
        public final String toString() {
            return this.functionClass.toString();
        }

        @Override
        public final ResultHandler getResultHandler() {
            // Uses the shared default ResultHandler instance.
            return (ResultHandler) ResultHandler.Default.INSTANCE;
        }

        @Override
        public final boolean isDenotable() {
            // Function classes are reported as denotable, so types built on them can be written
            // out.
            return true;
        }
    }

    @Override
    public final boolean isData() {
        return false;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final boolean isExpect() {
        return false;
    }

    @Override
    public final boolean isActual() {
        return false;
    }

    @Override
    public final boolean isExternal() {
        return false;
    }

    @Override
    public final boolean isFun() {
        return false;
    }

    @Override
    public final boolean isValue() {
        return false;
    }

    @Override
    public final boolean isOperator() {
        return false;
    }

    @Override
    public final TypeHolder<ParameterizedTypeRef> getTypeParameterizedRef() {
        return null;
    }

    /**
     * Click listener that passes each click to ClickTarget.performClick with the stored target.
     * Its two static counters are shared by every listener instance.
     */
    public static final class ClickListener implements View.OnClickListener {
        private static int seed = 1;
        private static int state;
        private ClickTarget target;

        /**
         * This constructor leaves target null.
         */
        private ClickListener() {}

        /**
         * Target is set once here and passed to performClick on every click.
         */
        public ClickListener(ClickTarget clickTarget) {
            try {
                target = clickTarget;
            } catch (IllegalStateException e) {
                throw e;
            }
        }

        @Override
        public final void onClick(View view) {
            // Opaque counters; both branches forward the click to the target.
            int current = seed;
            int doubled = (current | 13) << 1;
            int negated = -(current ^ 13);
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            state = next % 128;
            if (next % 2 != 0) {
                ClickTarget.performClick(target);
                int unreachable = 57 / 0;
            } else {
                ClickTarget.performClick(target);
            }
            // After the click is forwarded, state is rewritten from seed again; onClick itself
            // never reads state.
            int again = seed;
            int high = (again ^ 13 | again & 13) << 1;
            int low = -(~again & 13 | again & ~13);
            int sum = ((high | low) << 1) - (low ^ high);
            state = sum % 128;
            int parity = sum % 2;
        }
    }
}
