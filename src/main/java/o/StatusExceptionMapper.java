/*
 * Converts Java arrays to and from JSON arrays by handing each element to a component adapter.
 * FACTORY recognises array types, looks up the element adapter in the registry and returns the
 * nullSafe form of the mapper.
 */
package o;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class StatusExceptionMapper extends TaskUtil<Object> {
    private final Class<?> componentClass;
    private final TaskUtil<Object> delegate;

    StatusExceptionMapper(Class<?> cls, TaskUtil<Object> delegateAdapter) {
        this.componentClass = cls;
        this.delegate = delegateAdapter;
    }

    @Override
    public final Object fromJson(JsonInput jsonReader) throws IOException {
        // Elements are buffered first because the length is unknown until endArray. For example,
        // [1,2,3] with int.class yields a three-element int[], since Array.set unboxes each
        // Integer.
        List<Object> elements = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            elements.add(this.delegate.fromJson(jsonReader));
        }
        jsonReader.endArray();

        Object array = Array.newInstance(this.componentClass, elements.size());
        for (int i = 0; i < elements.size(); ++i) {
            Array.set(array, i, elements.get(i));
        }
        return array;
    }

    @Override
    public final void toJson(JsonOutput jsonWriter, Object value) throws IOException {
        jsonWriter.beginArray();
        // Array.getLength and Array.get also accept primitive arrays, boxing each element before
        // it reaches the delegate.
        for (int i = 0, size = Array.getLength(value); i < size; i++) {
            this.delegate.toJson(jsonWriter, Array.get(value, i));
        }
        jsonWriter.endArray();
    }

    @Override
    public final String toString() {
        return this.delegate + ".array()";
    }

    public static final TaskUtil.Factory FACTORY = new TaskUtil.Factory() {
        @Override
        public final TaskUtil<?> create(Type type, Set<? extends Annotation> set, AdapterRegistry moshi) {
            // Only a GenericArrayType such as List<String>[] or an array Class such as int[]
            // matches; any other type, or any non-empty annotation set, returns null.
            Type componentType = null;
            if (type instanceof GenericArrayType) {
                componentType = ((GenericArrayType)type).getGenericComponentType();
            } else if ((type instanceof Class) && ((Class)type).isArray()) {
                componentType = ((Class)type).getComponentType();
            }
            if (componentType == null) return null;
            if (!set.isEmpty()) return null;
            // Array.newInstance needs a raw class, so a List<String> component becomes List.
            Class<?> rawComponentType = RawTypes.INSTANCE.rawTypeOf(componentType);
            TaskUtil componentAdapter = moshi.adapter(componentType, AnnotationSets.DEFAULT, null);
            return new StatusExceptionMapper(rawComponentType, componentAdapter).nullSafe();
        }
    };
}
