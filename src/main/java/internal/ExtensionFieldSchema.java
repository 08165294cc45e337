/*
 * Declares the operations that subclasses supply for extension fields of a message object, generic
 * over the field-info type T. They cover getting an object's extension set read-only or as a
 * mutable set, parsing and merging fields from a FieldReader or encoded bytes, creating field
 * instances by number, sizing and writing entries, and clearing extensions.
 */
package internal;

import java.io.IOException;
import java.util.Map;

abstract class ExtensionFieldSchema<T extends ExtensionSet.FieldInfo<T>> {
    abstract int computeFieldSize(Map.Entry<?, ?> entry);

    abstract ExtensionSet<T> getExtensions(Object obj);

    abstract ExtensionSet<T> getMutable(Object obj);

    abstract boolean hasExtensions(MessageObject message);

    /**
     * Takes the unknown-field builder ub and returns a UB value, so callers pass the result on to
     * later calls.
     */
    abstract <UT, UB> UB mergeUnknownFields(FieldReader reader, Object obj, ExtensionLookup lookup, ExtensionSet<T> extensions, UB ub, UnknownFieldHandler<UT, UB> unknownFieldHandler) throws IOException;

    abstract Object newInstanceForField(ExtensionLookup lookup, MessageObject message, int fieldNumber);

    abstract void parseExtension(FieldReader reader, Object obj, ExtensionLookup lookup, ExtensionSet<T> extensions) throws IOException;

    abstract void writeField(FieldWriter writer, Map.Entry<?, ?> entry) throws IOException;

    abstract void clearExtensions(Object obj);

    abstract void mergeField(EncodedBytes bytes, Object obj, ExtensionLookup lookup, ExtensionSet<T> extensions) throws IOException;
}
