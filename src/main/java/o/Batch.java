/*
 * Merges, freezes and opens for writing list-valued fields of objects, reading and writing each
 * field through UnsafeUtil at a raw memory offset. Two shared singletons, returned by listBatch()
 * and referenceBatch(), handle fields holding general java.util.List values and fields holding
 * ListTypes.ModifiableList values. appendAll merges the source object's list at the same offset
 * into the target's, makeImmutable swaps or marks the stored list as read-only, and mutableList
 * returns a writable list, replacing the stored one first when needed. The same offset is read on
 * target and source, so both objects must share that field layout.
 */
package o;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class Batch {
   private static final Batch listBatch = new ListBatch();
   private static final Batch referenceBatch = new ReferenceBatch();

   abstract <L> void appendAll(Object target, Object source, long offset);

   abstract void makeImmutable(Object target, long offset);

   abstract <L> List<L> mutableList(Object target, long offset);

   static Batch listBatch() {
      return listBatch;
   }

   static Batch referenceBatch() {
      return referenceBatch;
   }

   // Works on fields that hold ordinary java.util.List instances.
   static final class ListBatch extends Batch {
      /**
       * Class of the wrapper that Collections.unmodifiableList returns for a random-access list;
       * stored lists of this class or a subclass are treated as read-only.
       */
      private static final Class<?> unmodifiableListClass = Collections.unmodifiableList(Collections.emptyList()).getClass();

      // Makes the list stored at the offset writable with room for extraCapacity more elements.
      private static <L> List<L> ensureCapacity(Object target, long offset, int extraCapacity) {
         List list = (List)UnsafeUtil.getObject(target, offset);
         // An empty stored list is replaced outright with a new one sized for extraCapacity, since
         // no elements need copying: an AvailabilityException list becomes a GrowableList, a
         // ModifiableList primitive collection makes its own mutable copy, and anything else
         // becomes an ArrayList.
         if (list.isEmpty()) {
            if (list instanceof AvailabilityException) {
               list = new GrowableList(extraCapacity);
            } else if (list instanceof PrimitiveCollection && list instanceof ListTypes.ModifiableList) {
               list = ((ListTypes.ModifiableList)list).mutableCopyWithCapacity(extraCapacity);
            } else {
               list = new ArrayList(extraCapacity);
            }

            // Written back so that later reads of the field see the replacement rather than the
            // old list.
            UnsafeUtil.putObject(target, offset, list);
         } else {
            AbstractList copy;
            // A non-empty read-only list is copied into a new list with room for its size plus
            // extraCapacity, e.g. 3 elements and extraCapacity 5 give capacity 8, and the copy
            // replaces the field.
            if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
               copy = new ArrayList(list.size() + extraCapacity);
               copy.addAll(list);
               UnsafeUtil.putObject(target, offset, copy);
            } else if (list instanceof ReadOnlyList) {
               copy = new GrowableList(list.size() + extraCapacity);
               copy.addAll((ReadOnlyList)list);
               UnsafeUtil.putObject(target, offset, copy);
            } else {
               // Other non-empty lists stay in place unless they are ModifiableList primitive
               // collections marked not modifiable, which are swapped for a mutable copy; the
               // early return skips the copy assignment below.
               if (list instanceof PrimitiveCollection && list instanceof ListTypes.ModifiableList) {
                  ListTypes.ModifiableList modifiable = (ListTypes.ModifiableList)list;
                  if (!modifiable.isModifiable()) {
                     list = modifiable.mutableCopyWithCapacity(list.size() + extraCapacity);
                     UnsafeUtil.putObject(target, offset, list);
                  }
               }

               return list;
            }

            list = copy;
         }

         return list;
      }

      private ListBatch() {
      }

      ListBatch(byte unused) {
         this();
      }

      @Override
      final <E> void appendAll(Object target, Object source, long offset) {
         List other = (List)UnsafeUtil.getObject(source, offset);
         List merged = ensureCapacity(target, offset, other.size());
         int size = merged.size();
         int otherSize = other.size();
         // Elements are added only when both lists have content; with an empty target the source
         // list instance itself is stored below, so both objects then share one list.
         if (size > 0 && otherSize > 0) {
            merged.addAll(other);
         }

         List result;
         if (size > 0) {
            result = merged;
         } else {
            result = other;
         }

         UnsafeUtil.putObject(target, offset, result);
      }

      @Override
      final void makeImmutable(Object target, long offset) {
         List list = (List)UnsafeUtil.getObject(target, offset);
         // An AvailabilityException list is swapped for its unmodifiable view, a JDK unmodifiable
         // wrapper is left alone, a ModifiableList primitive collection is frozen in place unless
         // already frozen, and any other list is wrapped and the wrapper stored.
         if (list instanceof AvailabilityException) {
            list = ((AvailabilityException)list).getUnmodifiableView();
         } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
            return;
         } else if (list instanceof PrimitiveCollection && list instanceof ListTypes.ModifiableList) {
            ListTypes.ModifiableList modifiable = (ListTypes.ModifiableList)list;
            if (!modifiable.isModifiable()) {
               return;
            }

            modifiable.makeImmutable();
            return;
         } else {
            list = Collections.unmodifiableList(list);
         }

         UnsafeUtil.putObject(target, offset, list);
      }

      @Override
      final <L> List<L> mutableList(Object target, long offset) {
         // Asks for room for 10 more elements, which only matters when the stored list has to be
         // replaced.
         return ensureCapacity(target, offset, 10);
      }
   }

   // Works on fields that hold ListTypes.ModifiableList instances.
   static final class ReferenceBatch extends Batch {
      private ReferenceBatch() {
      }

      ReferenceBatch(byte unused) {
         this();
      }

      @Override
      final <E> void appendAll(Object target, Object source, long offset) {
         ListTypes.ModifiableList list = (ListTypes.ModifiableList)UnsafeUtil.getObject(target, offset);
         ListTypes.ModifiableList other = (ListTypes.ModifiableList)UnsafeUtil.getObject(source, offset);
         int size = list.size();
         int otherSize = other.size();
         ListTypes.ModifiableList merged = list;
         // A frozen target list is copied with capacity size plus otherSize, e.g. 4 and 6 give 10,
         // before the source elements are added; a writable one is appended to in place.
         if (size > 0) {
            merged = list;
            if (otherSize > 0) {
               merged = list;
               if (!list.isModifiable()) {
                  merged = list.mutableCopyWithCapacity(otherSize + size);
               }

               merged.addAll(other);
            }
         }

         ListTypes.ModifiableList result;
         // With an empty target the source list instance is stored, so both objects share it, as
         // in ListBatch.
         if (size > 0) {
            result = merged;
         } else {
            result = other;
         }

         UnsafeUtil.putObject(target, offset, result);
      }

      @Override
      final void makeImmutable(Object target, long offset) {
         ((ListTypes.ModifiableList)UnsafeUtil.getObject(target, offset)).makeImmutable();
      }

      @Override
      final <L> List<L> mutableList(Object target, long offset) {
         ListTypes.ModifiableList list = (ListTypes.ModifiableList)UnsafeUtil.getObject(target, offset);
         ListTypes.ModifiableList result;
         // A frozen list is replaced by a mutable copy whose capacity is 10 when empty and double
         // the size otherwise, e.g. 6 elements give capacity 12.
         if (!list.isModifiable()) {
            int capacity = list.size();
            if (capacity == 0) {
               capacity = 10;
            } else {
               capacity <<= 1;
            }

            result = list.mutableCopyWithCapacity(capacity);
            UnsafeUtil.putObject(target, offset, result);
         } else {
            result = list;
         }

         return result;
      }
   }
}
