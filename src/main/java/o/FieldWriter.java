/*
 * Declares a field-by-field writer in which each method takes a field number plus one value, a
 * list, a map or an object, and may throw IOException. The int and long scalars come in plain,
 * unsigned, signed, fixed and signed-fixed forms, alongside bool, float, double, string, enum and
 * OptionalModuleApi writers. Each numeric, bool and enum writer has a list counterpart that takes
 * a boolean flag, while the string, object and OptionalModuleApi lists take no flag. Objects are
 * written either alone or with a ValueCodec, and the deprecated legacy methods cover a start/end
 * pair and codec-based objects and lists.
 */
package o;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract interface FieldWriter
{
  public abstract void writeDouble(int field, double value)
    throws IOException;
  
  public abstract void writeInt32(int field, int value)
    throws IOException;
  
  public abstract void writeInt64(int field, long value)
    throws IOException;
  
  public abstract void writeObject(int field, Object value)
    throws IOException;
  
  public abstract void writeOptionalModuleApiList(int field, List<OptionalModuleApi> values)
    throws IOException;
  
  public abstract void writeInt32List(int field, List<Integer> values, boolean flag)
    throws IOException;
  
  /**
   * The entry type shares the map's K and V parameters, so the compiler rejects a descriptor whose
   * key or value types differ from the map's.
   */
  public abstract <K, V> void writeMap(int field, Scope.EntryType<K, V> entryType, Map<K, V> map)
    throws IOException;
  
  public abstract void writeUInt32List(int field, List<Integer> values, boolean flag)
    throws IOException;
  
  public abstract void writeInt64List(int field, List<Long> values, boolean flag)
    throws IOException;
  
  public abstract void writeUInt64List(int field, List<Long> values, boolean flag)
    throws IOException;
  
  /**
   * Java has no unsigned int, so an unsigned 32-bit value arrives as its bit pattern: for example,
   * 3000000000 is passed as -1294967296.
   */
  public abstract void writeUInt32(int field, int value)
    throws IOException;
  
  /**
   * Likewise for 64 bits, values above Long.MAX_VALUE arrive negative; for example, 2^64 − 1 is
   * passed as -1L.
   */
  public abstract void writeUInt64(int field, long value)
    throws IOException;
  
  public abstract void writeBoolList(int field, List<Boolean> values, boolean flag)
    throws IOException;
  
  public abstract Order getOrder();
  
  /**
   * The signed variants take the same Java int or long as writeInt32 and writeInt64, so only the
   * method chosen tells the encodings apart.
   */
  public abstract void writeSInt32(int field, int value)
    throws IOException;
  
  public abstract void writeSInt64(int field, long value)
    throws IOException;
  
  public abstract void writeObject(int field, Object value, ValueCodec codec)
    throws IOException;
  
  public abstract void writeStringList(int field, List<String> values)
    throws IOException;
  
  public abstract void writeObjectList(int field, List<?> values, ValueCodec codec)
    throws IOException;
  
  public abstract void writeSInt32List(int field, List<Integer> values, boolean flag)
    throws IOException;
  
  public abstract void writeOptionalModuleApi(int field, OptionalModuleApi value)
    throws IOException;
  
  public abstract void writeBool(int field, boolean value)
    throws IOException;
  
  public abstract void writeFixed32List(int field, List<Integer> values, boolean flag)
    throws IOException;
  
  /**
   * Deprecated together with writeLegacyEnd, writeLegacyObject and writeLegacyObjectList; it takes
   * only a field number and no value.
   */
  @Deprecated
  public abstract void writeLegacyStart(int field)
    throws IOException;
  
  public abstract void writeFloat(int field, float value)
    throws IOException;
  
  public abstract void writeFixed32(int field, int value)
    throws IOException;
  
  public abstract void writeFixed64(int field, long value)
    throws IOException;
  
  public abstract void writeString(int field, String value)
    throws IOException;
  
  @Deprecated
  public abstract void writeLegacyObjectList(int field, List<?> values, ValueCodec codec)
    throws IOException;
  
  public abstract void writeSInt64List(int field, List<Long> values, boolean flag)
    throws IOException;
  
  @Deprecated
  public abstract void writeLegacyEnd(int field)
    throws IOException;
  
  public abstract void writeSFixed32(int field, int value)
    throws IOException;
  
  public abstract void writeSFixed64(int field, long value)
    throws IOException;
  
  @Deprecated
  public abstract void writeLegacyObject(int field, Object value, ValueCodec codec)
    throws IOException;
  
  public abstract void writeDoubleList(int field, List<Double> values, boolean flag)
    throws IOException;
  
  public abstract void writeFixed64List(int field, List<Long> values, boolean flag)
    throws IOException;
  
  public abstract void writeSFixed32List(int field, List<Integer> values, boolean flag)
    throws IOException;
  
  public abstract void writeSFixed64List(int field, List<Long> values, boolean flag)
    throws IOException;
  
  public abstract void writeEnumList(int field, List<Integer> values, boolean flag)
    throws IOException;
  
  public abstract void writeEnum(int field, int value)
    throws IOException;
  
  public abstract void writeFloatList(int field, List<Float> values, boolean flag)
    throws IOException;
  
  /**
   * Has exactly two constants, with ASCENDING at ordinal 0 and DESCENDING at ordinal 1.
   */
  public static enum Order
  {
    ASCENDING,  DESCENDING;
  }
}
