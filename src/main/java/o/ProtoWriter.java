/*
 * Declares a writer that emits one field at a time, each call keyed by an integer field number,
 * with one scalar method and mostly one list method per value kind. List methods take a packed
 * flag that chooses whether elements go out together or as separate records. Message, group and
 * map fields hand element encoding to a MessageCodec or a MapEntry descriptor. fieldOrder tells
 * callers whether fields are expected in ascending or descending number order.
 */
package o;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ProtoWriter {
    /**
     * The two directions fieldOrder can report for the sequence of field numbers.
     */
    public enum FieldOrder {
        ASCENDING,
        DESCENDING
    }

    void writeBool(int fieldNumber, boolean value) throws IOException;

    /**
     * When packed is false each element is written as its own field under the same number; when
     * true the list is written as one field holding all elements.
     */
    void writeBoolList(int fieldNumber, List<Boolean> list, boolean packed) throws IOException;

    void writeDouble(int fieldNumber, double value) throws IOException;

    void writeDoubleList(int fieldNumber, List<Double> list, boolean packed) throws IOException;

    void writeEnum(int fieldNumber, int value) throws IOException;

    void writeEnumList(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    /**
     * Fixed variants use a constant width per value, unlike the varint Int32 and Int64 forms,
     * while the SInt variants use the signed zigzag form.
     */
    void writeFixed32(int fieldNumber, int value) throws IOException;

    void writeFixed32List(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeFixed64(int fieldNumber, long value) throws IOException;

    void writeFixed64List(int fieldNumber, List<Long> list, boolean packed) throws IOException;

    void writeFloat(int fieldNumber, float value) throws IOException;

    void writeFloatList(int fieldNumber, List<Float> list, boolean packed) throws IOException;

    /**
     * Group methods are deprecated; writeGroup is closed by writeGroupEnd with the same field
     * number.
     */
    @Deprecated
    void writeGroup(int fieldNumber, Object value, MessageCodec codec) throws IOException;

    @Deprecated
    void writeGroupEnd(int fieldNumber) throws IOException;

    @Deprecated
    void writeGroupList(int fieldNumber, List<?> list, MessageCodec codec) throws IOException;

    void writeInt32(int fieldNumber, int value) throws IOException;

    void writeInt32List(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeInt64(int fieldNumber, long value) throws IOException;

    void writeInt64List(int fieldNumber, List<Long> list, boolean packed) throws IOException;

    void writeMessageField(int fieldNumber, Object value, MessageCodec codec) throws IOException;

    void writeObject(int fieldNumber, Object value) throws IOException;

    <K, V> void writeMap(int fieldNumber, MapEntry.Descriptor<K, V> descriptor, Map<K, V> map) throws IOException;

    void writeMessageList(int fieldNumber, List<?> list, MessageCodec codec) throws IOException;

    void writeOptions(int fieldNumber, OptionsValue requestBuilder) throws IOException;

    void writeOptionsList(int fieldNumber, List<OptionsValue> list) throws IOException;

    void writeRawInt(int fieldNumber, int value) throws IOException;

    void writeSFixed32(int fieldNumber, int value) throws IOException;

    void writeSFixed32List(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeSFixed64(int fieldNumber, long value) throws IOException;

    void writeSFixed64Field(int fieldNumber, long value) throws IOException;

    void writeSInt32(int fieldNumber, int value) throws IOException;

    void writeSInt32List(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeSInt64(int fieldNumber, long value) throws IOException;

    void writeSInt64List(int fieldNumber, List<Long> list, boolean packed) throws IOException;

    void writeStringField(int fieldNumber, String value) throws IOException;

    /**
     * Strings and option values take no packed flag, since only scalar numeric kinds can be
     * packed.
     */
    void writeStringList(int fieldNumber, List<String> list) throws IOException;

    @Deprecated
    void writeUnknown(int fieldNumber) throws IOException;

    void writeUInt32List(int fieldNumber, List<Integer> list, boolean packed) throws IOException;

    void writeUInt64List(int fieldNumber, List<Long> list, boolean packed) throws IOException;

    /**
     * Reports one of the two FieldOrder constants as the order this writer expects fields in.
     */
    FieldOrder fieldOrder();
}
