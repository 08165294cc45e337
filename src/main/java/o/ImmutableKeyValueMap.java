/*
 * Implements an immutable map that keeps its entries in one flat array, with the key of entry i at
 * index 2i and its value at 2i + 1. Beside the array sits an open-addressing hash table whose
 * occupied slots hold the even array index of a key. create checks the pairs, rejects duplicate
 * keys and picks a byte, short or int table by slot count, with all bits set marking an empty
 * slot. get scrambles the key's hash, masks it into the table and probes linearly until it finds
 * the key or an empty slot. The entry, key and value views read that same array in place.
 */
package o;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public final class ImmutableKeyValueMap<K, V> extends ImmutableMapBase<K, V> {
   
   /**
    * Shared empty instance: with size 0 and a null table, get returns null for every key.
    */
   public static final ImmutableMapBase<Object, Object> EMPTY = new ImmutableKeyValueMap<Object, Object>(null, new Object[0], 0);
   
   /**
    * Null when the map has zero or one entry; otherwise a byte[], short[] or int[] whose slots
    * hold even indexes into alternatingKeysAndValues or the all-ones empty marker.
    */
   private final transient Object hashTable;
   private final transient int size;
   /**
    * The key of entry i is at 2i and its value at 2i + 1; the array may be longer than 2 * size,
    * and only the first size pairs are read.
    */
   private transient Object[] alternatingKeysAndValues;
   
   private ImmutableKeyValueMap(final Object hashTable, final Object[] alternatingKeysAndValues, final int size) {
      this.hashTable = hashTable;
      this.alternatingKeysAndValues = alternatingKeysAndValues;
      this.size = size;
   }
   
   @Override
   public final int size() {
      return this.size;
   }
   
   /**
    * Returns null for a null or missing key instead of throwing; a one-entry map has no table, so
    * it answers with a direct equals on slot 0.
    */
   @Override
   public final V get(final Object key) {
      final Object value = this.hashTable;
      final Object[] array = this.alternatingKeysAndValues;
      final int size = this.size;
      if (key == null) {
         return null;
      }
      if (size == 1) {
         return array[0].equals(key) ? (V)array[1] : null;
      }
      if (value == null) {
         return null;
      }
      if (value instanceof byte[]) {
         final byte[] array2 = (byte[])value;
         final int length = array2.length;
         // scramble the hash before masking it into the table
         int i = (int)(Integer.rotateLeft((int)(key.hashCode() * -862048943L), 15) * 461845907L);
         while (true) {
            // Masking with length - 1 acts as a modulus for power-of-two lengths, so a probe that
            // runs past the end wraps to slot 0.
            i &= length - 1;
            // The & 0xFF undoes sign extension, so a stored index of 200, kept as byte -56, reads
            // back as 200, and the -1 marker reads as 255.
            final int n2 = array2[i] & 0xFF;
            if (n2 == 255) {
               return null;
            }
            if (array[n2].equals(key)) {
               // Stored indexes are always even, so XOR with 1 adds one and lands on the value;
               // for a key at 6 the value is at 7.
               return (V)array[n2 ^ 0x1];
            }
            // On a mismatch the probe moves to the next slot; the loop ends only at a match or an
            // empty slot.
            ++i;
         }
      }
      if (value instanceof short[]) {
         final short[] array3 = (short[])value;
         final int length2 = array3.length;
         int j = (int)(Integer.rotateLeft((int)(key.hashCode() * -862048943L), 15) * 461845907L);
         while (true) {
            j &= length2 - 1;
            // Same probe as the byte table, with 0xFFFF to unmask the short and 65535 as the empty
            // marker.
            final int n4 = array3[j] & 0xFFFF;
            if (n4 == 65535) {
               return null;
            }
            if (array[n4].equals(key)) {
               return (V)array[n4 ^ 0x1];
            }
            ++j;
         }
      }
      // A table that is neither byte[] nor short[] is an int[], where -1 needs no unmasking.
      final int[] array4 = (int[])value;
      final int length3 = array4.length;
      int k = (int)(Integer.rotateLeft((int)(key.hashCode() * -862048943L), 15) * 461845907L);
      while (true) {
         k &= length3 - 1;
         final int n6 = array4[k];
         if (n6 == -1) {
            return null;
         }
         if (array[n6].equals(key)) {
            return (V)array[n6 ^ 0x1];
         }
         ++k;
      }
   }
   
   /**
    * Builds a map from the first n key/value pairs of array and keeps array itself, so the caller
    * must not change it afterwards.
    */
   static <K, V> ImmutableKeyValueMap<K, V> create(final int n, final Object[] array) {
      if (n == 0) {
         return (ImmutableKeyValueMap<K, V>)ImmutableKeyValueMap.EMPTY;
      }
      if (n == 1) {
         final Object key = array[0];
         final Object value = array[1];
         CollectionChecks.Entries.checkEntryNotNull(key, value);
         return new ImmutableKeyValueMap<K, V>(null, array, 1);
      }
      // Requires n to be no more than array.length / 2, so the array holds n full pairs; for
      // example, a 6-element array allows at most n = 3.
      Checks.checkPositionIndex(n, array.length >> 1);
      final int arrayClass = ImmutableSetBase.chooseTableSize(n);
      Object o;
      if (n == 1) {
         final Object key = array[0];
         final Object value = array[1];
         CollectionChecks.Entries.checkEntryNotNull(key, value);
         o = null;
      }
      else {
         final int n2 = arrayClass - 1;
         // The table's element width follows its slot count: byte up to 128 slots, short up to
         // 32768, int beyond that.
         if (arrayClass <= 128) {
            final byte[] array2 = new byte[arrayClass];
            // Every slot starts as the empty marker, which reads back as 255 after & 0xFF.
            Arrays.fill(array2, (byte)(-1));
            for (int i = 0; i < n; ++i) {
               // n3 is the even array index of pair i; pair 3 starts at index 6, and this index,
               // not the key, is what goes into the table.
               final int n3 = i << 1;
               final Object key = array[n3];
               final Object value = array[n3 ^ 0x1];
               CollectionChecks.Entries.checkEntryNotNull(key, value);
               // scramble the hash before masking it into the table
               int n4 = (int)(Integer.rotateLeft((int)(key.hashCode() * -862048943L), 15) * 461845907L);
               while (true) {
                  final int n5 = n4 & n2;
                  final int n6 = array2[n5] & 0xFF;
                  if (n6 == 255) {
                     array2[n5] = (byte)n3;
                     break;
                  }
                  // A key equal to one already placed stops the whole build with an
                  // IllegalArgumentException, so no map is returned for input with duplicates.
                  if (array[n6].equals(key)) {
                     throw duplicateKeyException(key, value, array, n6);
                  }
                  // The unmasked counter steps by one, and the mask on the next pass wraps it back
                  // into the table.
                  ++n4;
               }
            }
            o = array2;
         }
         else if (arrayClass <= 32768) {
            final short[] array3 = new short[arrayClass];
            Arrays.fill(array3, (short)(-1));
            for (int j = 0; j < n; ++j) {
               final int n7 = j << 1;
               final Object key = array[n7];
               final Object value = array[n7 ^ 0x1];
               CollectionChecks.Entries.checkEntryNotNull(key, value);
               int n8 = (int)(Integer.rotateLeft((int)(key.hashCode() * -862048943L), 15) * 461845907L);
               while (true) {
                  final int n9 = n8 & n2;
                  final int n10 = array3[n9] & 0xFFFF;
                  if (n10 == 65535) {
                     array3[n9] = (short)n7;
                     break;
                  }
                  if (array[n10].equals(key)) {
                     throw duplicateKeyException(key, value, array, n10);
                  }
                  ++n8;
               }
            }
            o = array3;
         }
         else {
            // Int slots hold any array index directly, with -1 as the empty marker.
            final int[] array4 = new int[arrayClass];
            Arrays.fill(array4, -1);
            for (int k = 0; k < n; ++k) {
               final int n11 = k << 1;
               final Object key = array[n11];
               final Object value = array[n11 ^ 0x1];
               CollectionChecks.Entries.checkEntryNotNull(key, value);
               int n12 = (int)(Integer.rotateLeft((int)(key.hashCode() * -862048943L), 15) * 461845907L);
               while (true) {
                  final int n13 = n12 & n2;
                  final int n14 = array4[n13];
                  if (n14 == -1) {
                     array4[n13] = n11;
                     break;
                  }
                  if (array[n14].equals(key)) {
                     throw duplicateKeyException(key, value, array, n14);
                  }
                  ++n12;
               }
            }
            o = array4;
         }
      }
      return new ImmutableKeyValueMap<K, V>(o, array, n);
   }
   
   /**
    * The message names the new entry first and the earlier one, found at index n, second, for
    * example "Multiple entries with same key: a=2 and a=1".
    */
   private static IllegalArgumentException duplicateKeyException(final Object obj, final Object obj2, final Object[] array, final int n) {
      final String value = String.valueOf(obj);
      final String value2 = String.valueOf(obj2);
      final String value3 = String.valueOf(array[n]);
      final String value4 = String.valueOf(array[n ^ 0x1]);
      // 39 is the length of the fixed text: 32 for the prefix, 1 for each "=" and 5 for " and ".
      final StringBuilder sb = new StringBuilder(39 + value.length() + value2.length() + value3.length() + value4.length());
      sb.append("Multiple entries with same key: ").append(value).append("=").append(value2).append(" and ").append(value3).append("=").append(value4);
      return new IllegalArgumentException(sb.toString());
   }
   
   /**
    * The entry view reads the map's own array, so building it copies no entries.
    */
   @Override
   final ImmutableSetBase<Map.Entry<K, V>> createEntrySet() {
      return new EntrySet<K, V>(this, this.alternatingKeysAndValues, this.size);
   }
   
   /**
    * The key list is a Values view at offset 0, so element i reads index 2i.
    */
   @Override
   final ImmutableSetBase<K> createKeySet() {
      return new KeySet<K>(this, (ImmutableListBase) new Values(this.alternatingKeysAndValues, 0, this.size));
   }
   
   /**
    * Offset 1 makes element i read index 2i + 1, the value of entry i.
    */
   @Override
   final ImmutableCollectionBase<V> createValues() {
      return (ImmutableCollectionBase) new Values(this.alternatingKeysAndValues, 1, this.size);
   }
   
   /**
    * An entry view that iterates through an index list but answers membership through the map's
    * hash lookup instead of a scan.
    */
   static final class EntrySet<K, V> extends ImmutableSetBase<Map.Entry<K, V>>
   {
      final transient Object[] alternatingKeysAndValues;
      final transient int offset;
      final transient int size;
      private final transient ImmutableMapBase<K, V> map;
      
      EntrySet(final ImmutableMapBase<K, V> map, final Object[] alternatingKeysAndValues, final int size) {
         this.map = map;
         this.alternatingKeysAndValues = alternatingKeysAndValues;
         this.offset = 0;
         this.size = size;
      }
      
      @Override
      final ImmutableListBase<Map.Entry<K, V>> createAsList() {
         return new ImmutableListBase<Map.Entry<K, V>>() {
            @Override
            public final int size() {
               return EntrySet.this.size;
            }
            
            @Override
            public final Map.Entry<K, V> get(final int n) {
               Checks.checkElementIndex(n, EntrySet.this.size);
               // Each call makes a new SimpleImmutableEntry for pair n, so two gets of the same
               // index return equal but distinct objects.
               return new AbstractMap.SimpleImmutableEntry<K, V>((K)EntrySet.this.alternatingKeysAndValues[n * 2 + 0], (V)EntrySet.this.alternatingKeysAndValues[n * 2 + 1]);
            }
            
            @Override
            public final boolean isPartialView() {
               return true;
            }
         };
      }
      
      @Override
      public final ImmutableIterator<Map.Entry<K, V>> unmodifiableIterator() {
         return this.asList().unmodifiableIterator();
      }
      
      /**
       * An entry counts only if its value is non-null and equals the map's value for its key; for
       * a missing key get gives null, so the comparison is false.
       */
      @Override
      public final boolean contains(final Object o) {
         if (o instanceof Map.Entry) {
            final Map.Entry entry = (Map.Entry)o;
            final Object key = entry.getKey();
            final Object value = entry.getValue();
            if (value != null && value.equals(this.map.get((Object)key))) {
               return true;
            }
         }
         return false;
      }
      
      @Override
      public final int size() {
         return this.size;
      }
      
      @Override
      final boolean isPartialView() {
         return true;
      }
      
      @Override
      final int copyIntoArray(final Object[] array, final int n) {
         return this.asList().copyIntoArray(array, n);
      }
      
      @Override
      public final Iterator<Map.Entry<K, V>> iterator() {
         return this.asList().unmodifiableIterator();
      }
   }
   
   /**
    * A read-only list that steps through the flat array two elements at a time: offset 0 yields
    * keys and offset 1 yields values.
    */
   static final class Values extends ImmutableListBase<Object>
   {
      private final transient Object[] elements;
      private final transient int offset;
      private final transient int size;
      
      Values(final Object[] elements, final int offset, final int size) {
         this.elements = elements;
         this.offset = offset;
         this.size = size;
      }
      
      @Override
      public final Object get(final int n) {
         Checks.checkElementIndex(n, this.size);
         // With offset 1 and n = 2 this reads index 5, the value of the third entry.
         return this.elements[n * 2 + this.offset];
      }
      
      @Override
      public final int size() {
         return this.size;
      }
      
      @Override
      final boolean isPartialView() {
         return true;
      }
   }
   
   /**
    * A key view that iterates the key list but answers contains by hashing through the map.
    */
   static final class KeySet<K> extends ImmutableSetBase<K>
   {
      private final transient ImmutableListBase<K> list;
      private final transient ImmutableMapBase<K, ?> map;
      
      KeySet(final ImmutableMapBase<K, ?> map, final ImmutableListBase<K> list) {
         this.map = map;
         this.list = list;
      }
      
      @Override
      public final ImmutableListBase<K> asList() {
         return this.list;
      }
      
      @Override
      public final ImmutableIterator<K> unmodifiableIterator() {
         return this.list.unmodifiableIterator();
      }
      
      /**
       * A key counts as present when the map returns a non-null value for it.
       */
      @Override
      public final boolean contains(final Object o) {
         return this.map.get(o) != null;
      }
      
      @Override
      public final int size() {
         return this.map.size();
      }
      
      @Override
      public final Iterator<K> iterator() {
         return this.list.unmodifiableIterator();
      }
      
      @Override
      final boolean isPartialView() {
         return true;
      }
      
      @Override
      final int copyIntoArray(final Object[] array, final int n) {
         return this.list.copyIntoArray(array, n);
      }
   }
}
