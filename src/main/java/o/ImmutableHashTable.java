/*
 * Implements a fixed set that keeps its elements twice: in an array that sets iteration order and
 * list views, and in a separate open-addressed table used only for membership tests. contains
 * smears the query's hash, masks it into the table and steps forward until it meets the element or
 * an empty slot. The hash code is computed by the caller and passed in, so hashCode returns it
 * without reading the elements.
 */
package o;

import java.util.Iterator;

final class ImmutableHashTable<E>
  extends ReadOnlySet<E>
{
  /**
   * The shared empty set has no table, so contains answers false without probing.
   */
  static final ImmutableHashTable<Object> EMPTY = new ImmutableHashTable<>(new Object[0], 0, null, 0, 0);
  private transient Object[] elements;
  private final transient int hashCode;
  /**
   * Probe indices are wrapped with & mask, so every value from 0 to mask must be a valid table
   * index.
   */
  private final transient int mask;
  private final transient int size;
  private transient Object[] table;
  
  ImmutableHashTable(Object[] paramArrayOfObject, int paramInt1, Object[] paramArrayOfObject1, int paramInt2, int paramInt3)
  {
    this.elements = paramArrayOfObject;
    this.table = paramArrayOfObject1;
    this.mask = paramInt2;
    this.hashCode = paramInt1;
    this.size = paramInt3;
  }
  
  @Override
  public final boolean contains(Object paramObject)
  {
    Object[] arrayOfObject = this.table;
    if ((paramObject == null) || (arrayOfObject == null)) {
      return false;
    }
    // Linear probing, starting at the smeared hash of the element
    int i = (int)(Integer.rotateLeft((int)(paramObject.hashCode() * -862048943L), 15) * 461845907L);
    for (;;)
    {
      // Masking after each increment wraps the probe from the last slot back to slot 0; the loop
      // ends only at an equal element or a null slot, so the table must keep at least one slot
      // empty.
      i &= this.mask;
      Object localObject = arrayOfObject[i];
      if (localObject == null) {
        return false;
      }
      if (localObject.equals(paramObject)) {
        return true;
      }
      i++;
    }
  }
  
  @Override
  public final int hashCode()
  {
    return this.hashCode;
  }
  
  @Override
  public final ReadOnlyIterator<E> readOnlyIterator()
  {
    return asList().readOnlyIterator();
  }
  
  @Override
  public final Iterator iterator()
  {
    return asList().readOnlyIterator();
  }
  
  @Override
  final Object[] elementArray()
  {
    return this.elements;
  }
  
  @Override
  final int elementsEnd()
  {
    return this.size;
  }
  
  @Override
  final int copyInto(Object[] paramArrayOfObject, int paramInt)
  {
    // Writes the elements starting at the given offset and returns the next free index, for
    // example offset 2 with 3 elements returns 5.
    System.arraycopy(this.elements, 0, paramArrayOfObject, paramInt, this.size);
    return paramInt + this.size;
  }
  
  @Override
  final ArrayBackedList<E> createList()
  {
    return ArrayBackedList.fromArray(this.elements, this.size);
  }
  
  @Override
  final boolean hasCachedHash()
  {
    return true;
  }
  
  @Override
  final int elementsStart()
  {
    return 0;
  }
  
  @Override
  final boolean isPartial()
  {
    return false;
  }
  
  @Override
  public final int size()
  {
    return this.size;
  }
}
