/*
 * Exposes an annotation's value arguments as a map whose only possible key is
 * getSigAlgParams.getArrayClass(). Unlike the single-value variant, the whole argument goes
 * straight to the converter with no check of its kind. The constructor passes an initializer to
 * the context's factory and keeps the returned LazyValue, which containsTypeVariable() invokes.
 */
package o;

import java.util.Collections;
import java.util.Map;

public final class ValueArgumentsMapDescriptor extends getSigAlgOID {
    /**
     * Single delegate entry naming the allValueArguments property and its getter;
     * containsTypeVariable() reads element 0.
     */
    private static IOUtils<Object>[] allValueArgumentsDelegates = {(IOUtils) BiConsumer.getComponentType((toWrapperArray) new Base64Utils((isTv) BiConsumer.containsTypeVariable(ValueArgumentsMapDescriptor.class), "allValueArguments", "getAllValueArguments()Ljava/util/Map;"))};
    private final LazyValue allValueArguments;

    public ValueArgumentsMapDescriptor(TypeRef typeRef, DescriptorContext descriptorContext) {
        super(descriptorContext, typeRef, isCallerInstantApp.TypeReference.ensureViewModelStore);
        ArrayUtils.createSpecializedTypeReference(typeRef, "");
        ArrayUtils.createSpecializedTypeReference(descriptorContext, "");
        // Lazily builds the value argument map from the single annotation argument, or an empty map.
        final class ValueArgumentsInitializer extends AndroidUtilsLight implements forStringMap {
            /**
             * Back-reference to the outer descriptor, set by the constructor and read when
             * invoke() runs.
             */
            private ValueArgumentsMapDescriptor getComponentType;

            @Override
            public final Object invoke() {
                // The argument is converted directly, whatever its kind; a null result leads to
                // the fallback below.
                ConstantValue constantValue = getSubjectUniqueID.TypeReference(getComponentType.argument);
                Map map;
                if (constantValue != null) {
                    ClassId arrayClass = getSigAlgParams.getArrayClass();
                    writeTypedList pair = new writeTypedList<>(arrayClass, constantValue);
                    ArrayUtils.createSpecializedTypeReference(pair, "");
                    // Exactly one immutable entry, e.g. {arrayClass -> constantValue}.
                    map = Collections.singletonMap(pair.TypeReference, pair.containsTypeVariable);
                    ArrayUtils.TypeReference(map, "");
                } else {
                    map = null;
                }
                // Returns the shared map from serializeToIntentExtra instead of null when no
                // constant was produced.
                if (map == null) {
                    serializeToIntentExtra emptyMap = serializeToIntentExtra.getComponentType;
                    ArrayUtils.containsTypeVariable(emptyMap);
                    map = (Map) emptyMap;
                }
                return map;
            }

            ValueArgumentsInitializer(ValueArgumentsMapDescriptor descriptor) {
                super(0);
                getComponentType = descriptor;
            }
        }
        // The initializer receives this during construction but only reads argument when invoked.
        this.allValueArguments = descriptorContext.getArrayClass.write.containsTypeVariable((forStringMap) new ValueArgumentsInitializer(this));
    }

    @Override
    public final Map<ClassId, ConstantValue<?>> containsTypeVariable() {
        LazyValue lazyValue = this.allValueArguments;
        IOUtils<Object> iOUtils = allValueArgumentsDelegates[0];
        ArrayUtils.createSpecializedTypeReference(lazyValue, "");
        ArrayUtils.createSpecializedTypeReference(iOUtils, "");
        // The delegate and lazy value pass through ArrayUtils first; the map may be immutable or
        // shared, so callers must not modify it.
        return (Map) lazyValue.invoke();
    }
}
