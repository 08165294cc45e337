/*
 * Builds reflection objects for Kotlin code: class containers, type wrappers, callable, property,
 * array and list references, generic types, and text descriptions of lambdas. describeFunction
 * reads the Kotlin @Metadata annotation on the lambda's class, deserializes its function data with
 * the string table and metadata version, and renders the resulting descriptor. It falls back to
 * the superclass description when no metadata can be used. The reference factories share one
 * pattern: they copy the holder's raw type, signature and receiver and keep its owner only when it
 * is a TypeConstructor.
 */
package o;

import java.util.Collections;
import java.util.List;

import kotlin.Metadata;

public class ProcessUtils extends ClientLibraryUtils {

    /**
     * The string argument is ignored; only the class is wrapped.
     */
    @Override public final TvMarker createContainer(Class cls, String str) {
        return new ClassReferenceImpl(cls);
    }

    @Override public final TypeWrapper wrapClass(Class kClass) {
        return TypeWrappers.of(kClass);
    }

    /**
     * Lambdas get the same metadata-based description as functions, because the argument is passed
     * straight to describeFunction.
     */
    @Override public final String describeLambda(AndroidUtilsLight androidUtilsLight) {
        return describeFunction(androidUtilsLight);
    }

    @Override public final String describeFunction(ClassMetadataHolder classMetadataHolder) {
        ArrayUtils.checkParameterNotNull(classMetadataHolder, "");
        Metadata annotation = classMetadataHolder.getClass().getAnnotation(Metadata.class);
        KotlinType<Object> function = null;
        if (annotation != null) {
            String[] d1 = annotation.d1();
            int length = d1.length;
            boolean flag = false;
            // An empty d1 array is treated like a missing one, so nothing is decoded and the
            // fallback is used.
            if (length == 0) {
                d1 = null;
            }
            if (d1 != null) {
                // The d1 data is decoded together with the d2 strings into a pair: a string table
                // first and the function's proto data second.
                StringPair pair = ClassMetadataReader.read(d1, annotation.d2());
                StringTable stringTable = (StringTable) pair.first;
                ProtoMessages.FunctionData functionData = (ProtoMessages.FunctionData) pair.second;
                int[] mv = annotation.mv();
                // bit 8 of the extra int marks the metadata flag passed on to the version
                boolean strict = (annotation.xi() & 8) != 0 ? true : flag;
                SdkVersion version = new SdkVersion(mv, strict);
                Class<?> cls = classMetadataHolder.getClass();
                ProtoMessage message = (ProtoMessage) functionData;
                TypeTable typeTable = (TypeTable) stringTable;
                ProtoMessages.TypeTableData typeTableData = functionData.typeTable;
                ArrayUtils.checkValueNotNull(typeTableData, "");
                // The lambda's own class, the decoded message, both tables and the version built
                // from mv and the strict flag are all needed to rebuild the function element.
                TypeElement parameter = (TypeElement) SharedPreferencesUtils.deserialize(cls, message, typeTable, new StringTableWrapper(typeTableData), (VersionArray) version, (Parser) ParserHolder.INSTANCE);
                // The rebuilt function has no real owner, so it is wrapped with the EMPTY type
                // constructor.
                function = (KotlinType) new ClassDescriptor((TypeConstructor) TypeConstructors.EMPTY, (ViewNode) parameter);
            }
        }
        if (function != null) {
            ClassDescriptor classDescriptor = SharedPreferencesUtils.asClassDescriptor(function);
            if (classDescriptor != null) {
                ClassNameHolder instance = ClassNameHolder.INSTANCE;
                Object descriptor = classDescriptor.descriptor.getValue();
                ArrayUtils.checkValueNotNull(descriptor, "");
                return ClassNameHolder.render((ViewNode) descriptor);
            }
        }
        // Reached when any metadata step above produced nothing usable.
        return super.describeFunction(classMetadataHolder);
    }

    /**
     * The holder's type is reused as the owner only if it is a TypeConstructor; any other type
     * becomes TypeConstructors.EMPTY.
     */
    @Override public final KotlinType createReference(ClassInfoHolder classInfoHolder) {
        TvMarker type = classInfoHolder.getType();
        return new ClassDescriptor((type instanceof TypeConstructor) ? (TypeConstructor) type : TypeConstructors.EMPTY, classInfoHolder.getRawType(), classInfoHolder.getSignature(), classInfoHolder.getReceiver());
    }

    /**
     * Uses the same owner rule as createReference, but builds a property reference.
     */
    @Override public final HexDumpUtils createPropertyReference(PropertyInfoHolder holder) {
        TvMarker type = holder.getType();
        return new PropertyImpl<>((type instanceof TypeConstructor) ? (TypeConstructor) type : TypeConstructors.EMPTY, holder.getRawType(), holder.getSignature(), holder.getReceiver());
    }

    @Override public final TypeArrayHolder createReference(ArrayWrapper arrayWrapper) {
        TvMarker type = arrayWrapper.getType();
        return new ArrayWrapperImpl<>((type instanceof TypeConstructor) ? (TypeConstructor) type : TypeConstructors.EMPTY, arrayWrapper.getRawType(), arrayWrapper.getSignature(), arrayWrapper.getReceiver());
    }

    @Override public final GmsVersion createReference(ListWrapper listWrapper) {
        TvMarker type = listWrapper.getType();
        return new ListWrapperImpl<>((type instanceof TypeConstructor) ? (TypeConstructor) type : TypeConstructors.EMPTY, listWrapper.getRawType(), listWrapper.getSignature(), listWrapper.getReceiver());
    }

    /**
     * Builds a type from a classifier and its type arguments once the argument count matches the
     * class's declared type parameters. For example, a class that declares 2 parameters but gets 1
     * argument throws "Class declares 2 type parameters, but 1 were provided."
     */
    @Override public final ReadInputStreamResult createType(DynamiteApi classifier, List<EscapeString> arguments) {
        List emptyList = Collections.emptyList();
        ArrayUtils.checkParameterNotNull(classifier, "");
        ArrayUtils.checkParameterNotNull(arguments, "");
        ArrayUtils.checkParameterNotNull(emptyList, "");
        KotlinClassifier kotlinClassifier = classifier instanceof KotlinClassifier ? (KotlinClassifier) classifier : null;
        LocalVersion localVersion = kotlinClassifier != null ? kotlinClassifier.getDescriptor() : null;
        // The descriptor is null when the classifier is not a KotlinClassifier, and that case
        // leads to the exception at the end.
        if (localVersion != null) {
            ClassTypeInfo typeInfo = localVersion.getTypeInfo();
            ArrayUtils.checkValueNotNull(typeInfo, "");
            List<TypeParameterNode> parameters = typeInfo.getParameters();
            ArrayUtils.checkValueNotNull(parameters, "");
            if (parameters.size() != arguments.size()) {
                throw new IllegalArgumentException("Class declares " + parameters.size() + " type parameters, but " + arguments.size() + " were provided.");
            }
            TypeParameter attributes;
            if (emptyList.isEmpty()) {
                TypeParameter.Factory factory = TypeParameter.FACTORY;
                attributes = TypeParameter.Factory.empty();
            } else {
                TypeParameter.Factory factory = TypeParameter.FACTORY;
                attributes = TypeParameter.Factory.empty();
            }
            return new TypeImpl((TypeData) PlatformVersion.createType(attributes, typeInfo, arguments, true));
        }
        // Any classifier without a Kotlin descriptor is rejected, and its runtime class is named
        // in the message.
        throw new ScopeUtil("Cannot create type for an unsupported classifier: " + classifier + " (" + classifier.getClass() + ')');
    }
}
