/*
 * Schema for message-set messages, whose content is only extensions and unknown fields. Equality,
 * hashing, merging and size go to the UnknownFieldHandler, plus the ExtensionHandler when
 * hasExtensions is true. Parsing reads items, each holding a type id and a payload, and routes
 * each item to a matching extension or to unknown fields. Writing emits every extension as such an
 * item and then writes the unknown fields in message-set form.
 */
package app;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import o.Glide;
import o.LifecycleLifecycle;
import o.ParcelFileDescriptorRewinder$InternalRewinder;

final class MessageSetItemSchema<T> implements ProtoSchema<T> {
    private final ParcelFileDescriptorRewinder$InternalRewinder rewinder;
    private final boolean hasExtensions;
    private final ExtensionHandler<?> extensionSchema;
    private final UnknownFieldHandler<?, ?> mapper;

    MessageSetItemSchema(UnknownFieldHandler<?, ?> unknownFieldHandler, ExtensionHandler<?> extensionHandler, ParcelFileDescriptorRewinder$InternalRewinder rewinder) {
        this.mapper = unknownFieldHandler;
        // Fixed at construction from rewinder. It gates extension work in equals, hashCode,
        // mergeFrom(T, T) and getSerializedSize, while writeTo, isInitialized and makeImmutable
        // use the extension schema regardless.
        this.hasExtensions = extensionHandler.hasExtensions(rewinder);
        this.extensionSchema = extensionHandler;
        this.rewinder = rewinder;
    }

    @Override
    public final T newInstance() {
        return (T) this.rewinder.MediaBrowserCompat$MediaItem().build();
    }

    @Override
    public final boolean equals(T first, T second) {
        // Unknown fields are compared first, and extensions are compared only when the type can
        // have them.
        if (!this.mapper.getUnknownFields(first).equals(this.mapper.getUnknownFields(second))) {
            return false;
        } else if (this.hasExtensions) {
            return this.extensionSchema.getExtensions(first).equals(this.extensionSchema.getExtensions(second));
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode(T message) {
        int hash = this.mapper.getUnknownFields(message).hashCode();
        // For example, an unknown-field hash of 7 and an extensions hash of 3 give 7 * 53 + 3 =
        // 374.
        return this.hasExtensions ? hash * 53 + this.extensionSchema.getExtensions(message).hashCode() : hash;
    }

    @Override
    public final void mergeFrom(T target, T source) {
        SchemaUtils.mergeUnknownFields(this.mapper, target, source);
        if (this.hasExtensions) {
            SchemaUtils.mergeExtensions(this.extensionSchema, target, source);
        }

    }

    @Override
    public final void writeTo(T message, FieldWriter writer) throws IOException {
        Iterator iterator = this.extensionSchema.getExtensions(message).iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            ExtensionFieldSet.FieldDescriptor descriptor = (ExtensionFieldSet.FieldDescriptor)entry.getKey();
            // Only singular, unpacked, message-typed extensions can form an item. Any other kind
            // aborts the whole write with IllegalStateException.
            if (descriptor.getJavaType() != LifecycleLifecycle.TypeReference.MESSAGE || descriptor.isRepeated() || descriptor.isPacked()) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }

            // Entries of this type hold their value indirectly, so the written value comes from
            // containsTypeVariable's value through getComponentType.
            if (entry instanceof Glide.getArrayClass) {
                writer.writeMessageSetItem(descriptor.getNumber(), (Object) ((Glide)((Glide.getArrayClass)entry).containsTypeVariable.getValue()).getComponentType());
            } else {
                writer.writeMessageSetItem(descriptor.getNumber(), entry.getValue());
            }
        }

        // Unknown fields are written after all extensions, in message-set form.
        UnknownFieldHandler<?, ?> mapper = this.mapper;
        ((UnknownFieldHandler) mapper).writeAsMessageSet(mapper.getUnknownFields(message), writer);
    }

    @Override
    public final void mergeFrom(T message, FieldReader reader, ExtensionRegistry registry) throws IOException {
        UnknownFieldHandler<?, ?> mapper = this.mapper;
        ExtensionHandler<?> extensionSchema = this.extensionSchema;
        // The mutable views are taken once. The finally block stores unknownFields back, so fields
        // parsed before an exception or early return are kept.
        Object unknownFields = mapper.getMutableUnknownFields(message);
        ExtensionFieldSet<?> extensions = extensionSchema.getMutableExtensions(message);
        try {
            boolean keepReading;
            do {
                // A field number of Integer.MAX_VALUE ends parsing, and the finally block still
                // stores the unknown fields.
                if (reader.getFieldNumber() == Integer.MAX_VALUE) {
                    return;
                }
                int tag = reader.getTag();
                int itemStartTag = LifecycleLifecycle.getComponentType;
                keepReading = true;
                if (tag == itemStartTag) {
                    int typeId = 0;
                    Object extension = null;
                    ByteSequence rawBytes = null;
                    // Reads the fields of one item until its end tag.
                    while (reader.getFieldNumber() != Integer.MAX_VALUE) {
                        int itemTag = reader.getTag();
                        // The type id may come before or after the payload. If it comes first and
                        // matches an extension, the payload is parsed straight into that
                        // extension. Otherwise the bytes are held in rawBytes and resolved after
                        // the end tag.
                        if (itemTag == LifecycleLifecycle.createSpecializedTypeReference) {
                            typeId = reader.readUInt32();
                            extension = extensionSchema.findExtension(registry, rewinder, typeId);
                            continue;
                        }
                        if (itemTag == LifecycleLifecycle.containsTypeVariable) {
                            if (extension != null) {
                                extensionSchema.parseExtension(reader, extension, registry, extensions);
                                continue;
                            }
                            rawBytes = reader.readBytes();
                            continue;
                        }
                        // Other fields inside an item are skipped. A false result from skipField
                        // stops the item loop.
                        if (!reader.skipField()) {
                            break;
                        }
                    }
                    // An item not closed by the expected end tag is malformed and raises
                    // InvalidProtocolBufferException.
                    if (reader.getTag() != LifecycleLifecycle.getArrayClass) {
                        throw androidx.datastore.preferences.protobuf.InvalidProtocolBufferException.containsTypeVariable();
                    }
                    // A payload without a known extension is kept as a length-delimited unknown
                    // field under its type id. An item with no payload adds nothing.
                    if (rawBytes != null) {
                        if (extension != null) {
                            extensionSchema.parseExtensionFromBytes(rawBytes, extension, registry, extensions);
                            // continue goes to the keepReading test while keepReading is still
                            // true.
                            continue;
                        }
                        ((UnknownFieldHandler) mapper).addLengthDelimited(unknownFields, typeId, rawBytes);
                    }
                } else if (LifecycleLifecycle.getArrayClass(tag) == 2) {
                    // For tags where getArrayClass(tag) is 2, the extension is looked up by
                    // getComponentType(tag). Without a match, mergeField keeps the field as
                    // unknown, and its result decides whether reading continues.
                    Object extension = extensionSchema.findExtension(registry, rewinder,
                            LifecycleLifecycle.getComponentType(tag));
                    if (extension != null) {
                        extensionSchema.parseExtension(reader, extension, registry, extensions);
                    } else {
                        keepReading = ((UnknownFieldHandler) mapper).mergeField(unknownFields, reader);
                    }
                } else {
                    // Any other tag is skipped, and skipField's result decides whether reading
                    // continues.
                    keepReading = reader.skipField();
                }
            } while (keepReading);
        } finally {
            ((UnknownFieldHandler) mapper).setUnknownFields((Object) message, unknownFields);
        }
    }

    @Override
    public final void makeImmutable(T message) {
        // Freezes the unknown fields first, then the extensions.
        this.mapper.makeImmutable(message);
        this.extensionSchema.makeImmutable(message);
    }

    @Override
    public final boolean isInitialized(T message) {
        // Only the extensions are checked, because unknown fields carry no required fields.
        return this.extensionSchema.getExtensions(message).isInitialized();
    }

    @Override
    public final int getSerializedSize(T message) {
        UnknownFieldHandler<?, ?> mapper = this.mapper;
        // The size is the unknown fields in message-set form plus, when extensions can exist, the
        // message-set item size of each extension.
        int size = ((UnknownFieldHandler) mapper).getMessageSetSerializedSize(mapper.getUnknownFields(message));
        if (this.hasExtensions) {
            ExtensionFieldSet<?> extensions = this.extensionSchema.getExtensions(message);
            int extensionsSize = 0;

            // The extensions sit in a SortedArrayMap split into arrayEntries and overflowEntries,
            // and both parts are summed. An empty overflow part goes through an empty iterable.
            for(int index = 0; index < extensions.fields.arrayEntries.size(); ++index) {
                extensionsSize += ExtensionFieldSet.getMessageSetSerializedSize(extensions.fields.arrayEntries.get(index));
            }

            SortedArrayMap<?, Object> fields = extensions.fields;
            Iterator iterator = (fields.overflowEntries.isEmpty() ? SortedArrayMap.EmptyEntrySet.iterable() : fields.overflowEntries.entrySet()).iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                extensionsSize += ExtensionFieldSet.getMessageSetSerializedSize(entry);
            }

            size += extensionsSize;
        }

        return size;
    }
}
