/*
 * Exposes an annotation's value arguments as a map built by an initializer rather than in the
 * constructor. The constructor passes that initializer to the context's factory and keeps the
 * returned LazyValue, and containsTypeVariable() invokes it to get the map. An array argument is
 * converted from its element list, a lone enum argument is first wrapped in a one-element list,
 * and any other kind falls back to the shared map in serializeToIntentExtra.
 */
package o;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SingleValueArgumentDescriptor extends getSigAlgOID {
    /**
     * Single delegate entry naming the allValueArguments property and its getter signature;
     * containsTypeVariable() reads element 0.
     */
    private static IOUtils<Object>[] allValueArgumentsDelegates = {(IOUtils) BiConsumer.getComponentType((toWrapperArray) new Base64Utils((isTv) BiConsumer.containsTypeVariable(SingleValueArgumentDescriptor.class), "allValueArguments", "getAllValueArguments()Ljava/util/Map;"))};
    private final LazyValue allValueArguments;

    public SingleValueArgumentDescriptor(TypeRef typeRef, DescriptorContext descriptorContext) {
        super(descriptorContext, typeRef, isCallerInstantApp.TypeReference.getDefaultViewModelProviderFactory);
        ArrayUtils.createSpecializedTypeReference(typeRef, "");
        ArrayUtils.createSpecializedTypeReference(descriptorContext, "");
        // Lazily builds the value argument map from an array or enum argument, or an empty map.
        final class SingleValueArgumentInitializer extends AndroidUtilsLight implements forStringMap {
            /**
             * Back-reference to the outer descriptor, set by the constructor and read on each
             * invoke() to reach its argument.
             */
            private SingleValueArgumentDescriptor containsTypeVariable;

            @Override
            public final Object invoke() {
                AnnotationArgument annotationArgument = containsTypeVariable.argument;
                // Only array and enum arguments can produce a constant; every other kind leaves
                // constantValue null.
                boolean z = annotationArgument instanceof ArrayAnnotationArgument;
                Map map = null;
                ConstantValue constantValue;
                if (z) {
                    constantValue = getSubjectUniqueID.TypeReference(((ArrayAnnotationArgument) containsTypeVariable.argument)
                            .TypeReference());
                } else if (annotationArgument instanceof EnumAnnotationArgument) {
                    // Wrapping the enum in a one-element list lets it go through the same list
                    // conversion as an array.
                    List list = Collections.singletonList(containsTypeVariable.argument);
                    ArrayUtils.TypeReference(list, "");
                    constantValue = getSubjectUniqueID.TypeReference(list);
                } else {
                    constantValue = null;
                }
                if (constantValue != null) {
                    // The map gets exactly one entry keyed by this fixed ClassId, e.g.
                    // {componentType -> constantValue}; Collections.singletonMap makes it
                    // immutable.
                    ClassId componentType = getSigAlgParams.getComponentType();
                    writeTypedList pair = new writeTypedList<>(componentType, constantValue);
                    ArrayUtils.createSpecializedTypeReference(pair, "");
                    map = Collections.singletonMap(pair.TypeReference, pair.containsTypeVariable);
                    ArrayUtils.TypeReference(map, "");
                }
                // Covers unmatched argument kinds and a null conversion result, so callers receive
                // a map rather than null.
                if (map == null) {
                    serializeToIntentExtra emptyMap = serializeToIntentExtra.getComponentType;
                    ArrayUtils.containsTypeVariable(emptyMap);
                    map = (Map) emptyMap;
                }
                return map;
            }

            SingleValueArgumentInitializer(SingleValueArgumentDescriptor descriptor) {
                super(0);
                containsTypeVariable = descriptor;
            }
        }
        // The initializer captures this before construction ends, but it reads argument only when
        // invoked.
        this.allValueArguments = descriptorContext.getArrayClass.write.containsTypeVariable((forStringMap) new SingleValueArgumentInitializer(this));
    }

    @Override
    public final Map<ClassId, ConstantValue<Object>> containsTypeVariable() {
        LazyValue lazyValue = this.allValueArguments;
        IOUtils<Object> iOUtils = allValueArgumentsDelegates[0];
        ArrayUtils.createSpecializedTypeReference(lazyValue, "");
        ArrayUtils.createSpecializedTypeReference(iOUtils, "");
        // The returned map may be an immutable singleton or the shared fallback, so callers must
        // not modify it.
        return (Map) lazyValue.invoke();
    }
}
