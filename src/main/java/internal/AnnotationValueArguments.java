/*
 * Describes an annotation whose argument map comes from a value created through the context's
 * storage, with AllValueArgumentsProvider as its factory. getAllValueArguments therefore returns
 * the single message argument that the provider builds, and it reads the provider each time it is
 * called.
 */
package internal;

import java.util.Map;

public final class AnnotationValueArguments extends AnnotationDescriptorBase {
    /**
     * Reflected property for getAllValueArguments, found by name and JVM signature string; the
     * getter fetches it and null-checks it.
     */
    private static ReflectedProperty<Object>[] allValueArgumentsGetters = new ReflectedProperty[]{ (ReflectedProperty) ReflectionHelper.toProperty(new NamedPropertyReference(ReflectionHelper.classOf(AnnotationValueArguments.class), "allValueArguments", "getAllValueArguments()Ljava/util/Map;")) };
    private final ValueProvider valueArguments;

    @Override
    public final Map<MemberName, ArgumentValue<?>> getAllValueArguments() {
        ValueProvider provider = this.valueArguments;
        ReflectedProperty<Object> property = allValueArgumentsGetters[0];
        NullChecks.checkNotNull(provider, "");
        NullChecks.checkNotNull(property, "");
        // Unchecked cast: the provider's value is the singleton map produced by
        // AllValueArgumentsProvider.
        return (Map) provider.getValue();
    }

    public AnnotationValueArguments(TypeRef typeRef, DescriptorContext context) {
        super(context, typeRef, BuiltInNames.Names.deprecated);
        NullChecks.checkNotNull(context, "");
        this.valueArguments = context.components.storage.createValue((ValueFactory) AllValueArgumentsProvider.INSTANCE);
    }
}
