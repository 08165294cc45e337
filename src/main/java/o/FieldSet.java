/*
 * Holds protobuf fields as packed tags plus values, in the order they were stored. storeField
 * appends to both arrays together and grows them when they are full. writeTo and writeField emit
 * each entry according to the wire type in its tag, recursing into nested FieldSet values for
 * groups. getSerializedSize sums per-field sizes and caches the total in cachedSize. equals and
 * hashCode look only at the first count entries, in order. EMPTY is a shared immutable instance,
 * while newInstance and concat return mutable ones.
 */
package o;

import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Arrays;

public final class FieldSet {
    /**
     * Shared and immutable: mutable is false, so storeField on it throws
     * UnsupportedOperationException.
     */
    private static final FieldSet EMPTY = new FieldSet(0, new int[0], new Object[0], false);
    /**
     * -1 means not computed yet; getSerializedSize fills it in and returns it directly on later
     * calls.
     */
    int cachedSize = -1;
    /**
     * Number of used slots; tags and values may be longer, and every method here ignores entries
     * past count.
     */
    int count;
    boolean mutable;
    /**
     * Parallel to values: tags[i] packs the field number and wire type for values[i], which are
     * read back through TagFormat.
     */
    int[] tags;
    Object[] values;

    public static FieldSet getDefaultInstance() {
        return EMPTY;
    }

    static FieldSet newInstance() {
        return new FieldSet();
    }

    /**
     * Neither input changes, because both arrays are copied into new ones of exactly lhs.count +
     * rhs.count slots, with lhs entries first. With lhs holding 2 of 8 slots and rhs holding 3,
     * copyOf keeps lhs slots 0 to 4 and arraycopy then overwrites slots 2 to 4 with rhs. The
     * result is mutable.
     */
    static FieldSet concat(FieldSet lhs, FieldSet rhs) {
        int newSize = lhs.count + rhs.count;
        int[] newTags = Arrays.copyOf(lhs.tags, newSize);
        System.arraycopy(rhs.tags, 0, newTags, lhs.count, rhs.count);
        Object[] newValues = Arrays.copyOf(lhs.values, newSize);
        System.arraycopy(rhs.values, 0, newValues, lhs.count, rhs.count);
        return new FieldSet(newSize, newTags, newValues, true);
    }

    private FieldSet(int count, int[] tags, Object[] values, boolean isMutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = isMutable;
    }

    /**
     * Starts empty with room for eight fields before storeField has to grow the arrays.
     */
    private FieldSet() {
        this(0, new int[8], new Object[8], true);
    }

    /**
     * ASCENDING emits entries in the order they were stored; any other order emits them last to
     * first.
     */
    public final void writeTo(FieldWriter output) throws IOException {
        if (count != 0) {
            if (output.fieldOrder() == FieldWriter.Order.ASCENDING) {
                for (int i = 0; i < count; i++) {
                    writeField(tags[i], values[i], output);
                }
                return;
            }
            for (int i = count - 1; i >= 0; i--) {
                writeField(tags[i], values[i], output);
            }
        }
    }

    private static void writeField(int tag, Object value, FieldWriter output) throws IOException {
        int fieldNumber = TagFormat.fieldNumber(tag);
        int wireType = TagFormat.wireType(tag);
        // The wire type picks both the writer call and the cast of the value, so a stored value
        // must match its tag: Long for 0 and 1, ByteData for 2, FieldSet for 3 and Integer for 5.
        switch (wireType) {
            case 0:
                output.writeUInt64(fieldNumber, (Long) value);
                return;
            case 1:
                output.writeFixed64(fieldNumber, (Long) value);
                return;
            case 2:
                output.writeBytes(fieldNumber, (ByteData) value);
                return;
            case 3:
                // Groups nest: the ascending path writes start marker, contents, end marker, and
                // the other path does the same three steps in reverse, so descending output
                // mirrors ascending output all the way down.
                if (output.fieldOrder() == FieldWriter.Order.ASCENDING) {
                    output.writeStartGroup(fieldNumber);
                    ((FieldSet) value).writeTo(output);
                    output.writeEndGroup(fieldNumber);
                    return;
                }
                output.writeEndGroup(fieldNumber);
                ((FieldSet) value).writeTo(output);
                output.writeStartGroup(fieldNumber);
                return;
            case 5:
                output.writeFixed32(fieldNumber, (Integer) value);
                return;
            // Any other wire type, such as 4, fails with a RuntimeException; getSerializedSize
            // rejects the same set of types with IllegalStateException.
            default:
                throw new RuntimeException(InvalidProtocolBufferException.TypeReference());
        }
    }

    /**
     * The total is computed once from all count entries and then returned from the cache on each
     * later call.
     */
    public final int getSerializedSize() {
        int dataSize = cachedSize;
        if (dataSize != -1) {
            return dataSize;
        }
        dataSize = 0;
        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            int fieldNumber = TagFormat.fieldNumber(tag);
            int wireType = TagFormat.wireType(tag);
            switch (wireType) {
                case 0:
                    dataSize += CodedOutputStream.getArrayClass(fieldNumber, (Long) values[i]);
                    break;
                case 1:
                    dataSize += CodedOutputStream.containsTypeVariable(fieldNumber);
                    break;
                case 2:
                    dataSize += CodedOutputStream.getComponentType(fieldNumber, (ByteData) values[i]);
                    break;
                case 3:
                    // The tag size is doubled because a group carries both a start and an end
                    // marker around its nested contents, and the size of those contents is
                    // computed by the same method recursively.
                    dataSize += (CodedOutputStream.TypeReference$SpecializedBaseTypeReference(fieldNumber) << 1) + ((FieldSet) values[i]).getSerializedSize();
                    break;
                case 5:
                    dataSize += CodedOutputStream.getArrayClass(fieldNumber);
                    break;
                default:
                    throw new IllegalStateException(InvalidProtocolBufferException.TypeReference());
            }
        }
        cachedSize = dataSize;
        return dataSize;
    }

    /**
     * Entries must match in order, so the same fields stored in a different sequence compare
     * unequal. Each value is compared with its own equals.
     */
    public final boolean equals(Object o) {
        boolean z2 = false;
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof FieldSet)) {
            return false;
        }
        FieldSet fieldSet = (FieldSet) o;
        if (this.count != fieldSet.count) {
            return false;
        }
        int[] iArr = this.tags;
        int[] iArr2 = fieldSet.tags;
        int i = this.count;
        boolean z3 = true;
        for (int i2 = 0; i2 < i; i2++) {
            if (iArr[i2] != iArr2[i2]) {
                z3 = false;
                break;
            }
        }
        if (!z3) {
            return false;
        }
        Object[] objArr = this.values;
        Object[] objArr2 = fieldSet.values;
        int i3 = this.count;
        boolean z4 = true;
        for (int i4 = 0; i4 < i3; i4++) {
            if (!objArr[i4].equals(objArr2[i4])) {
                z4 = false;
                break;
            }
        }
        if (z4) {
            z2 = true;
        }
        return z2;
    }

    public final int hashCode() {
        // Only the first count tags and values feed the hash, which keeps it consistent with
        // equals. For an empty set the result is (527 * 31 + 17) * 31 + 17 = 506991, because both
        // loops leave their running result at 17.
        int hashCode = ((17 * 31) + this.count) * 31;
        int[] iArr = this.tags;
        int result = 17;
        for (int i = 0; i < this.count; i++) {
            result = (result * 31) + iArr[i];
        }
        hashCode = (hashCode + result) * 31;
        Object[] objArr = this.values;
        result = 17;
        for (int i2 = 0; i2 < this.count; i2++) {
            result = (result * 31) + objArr[i2].hashCode();
        }
        return hashCode + result;
    }

    public final void printWithIndent(StringBuilder builder, int indent) {
        for (int i = 0; i < this.count; i++) {
            ((MessageText.Printer) null).printField(builder, indent, String.valueOf(TagFormat.fieldNumber(this.tags[i])), this.values[i]);
        }
    }

    /**
     * Appends at position count; a duplicate tag adds a second entry rather than replacing the
     * first.
     */
    final void storeField(int tag, Object value) {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        if (this.count == this.tags.length) {
            // Below four entries the arrays grow by eight slots, otherwise by half: a concat
            // result with 2 full slots grows to 10, and a full default set of 8 grows to 12.
            int newLength = this.count + (this.count < 4 ? 8 : this.count >> 1);
            this.tags = Arrays.copyOf(this.tags, newLength);
            this.values = Arrays.copyOf(this.values, newLength);
        }
        this.tags[this.count] = tag;
        this.values[this.count] = value;
        this.count++;
    }
}
