/*
 * Declares untyped operations for building an object, viewing or converting values as maps,
 * looking up entries, resolving, transforming and checking readiness.
 */
package o;

import java.util.Map;

interface Batch$Builder {
   Object build();

   Map<?, ?> asMap(Object value);

   int indexOf(int number, Object key, Object value);

   MapEntry.Metadata<?, ?> getEntry(Object value);

   Object resolve(Object target, Object source);

   Object transform(Object value);

   Map<?, ?> toMap(Object value);

   boolean isReady(Object value);
}
