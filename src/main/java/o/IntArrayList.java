/*
 * Stores a growable list of primitive ints in an array whose first size slots are live, and
 * exposes them as boxed Integers through the List methods. Every mutating method calls
 * ensureMutable before changing anything. getInt, setInt and addInt work on raw ints, while the
 * Object overloads unbox their argument and delegate to them or repeat their logic. Single inserts
 * grow the array to size*3/2+1 slots, while addAll grows it to the exact combined size.
 */
package o;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

final class IntArrayList
  extends MutableListBase
  implements ListSupport.IntValueList, RandomAccess, PrimitiveCollection
{
  /**
   * Shared instance returned by emptyList; it is frozen in the static block below, so mutators
   * reached through it go through ensureMutable on an immutable list.
   */
  private static final IntArrayList EMPTY = new IntArrayList(new int[0], 0);
  private int[] elements;
  private int size;
  
  static
  {
    EMPTY.makeImmutable();
  }
  
  IntArrayList()
  {
    // Starts with room for 10 ints before the first growth.
    this(new int[10], 0);
  }
  
  private IntArrayList(int[] paramArrayOfInt, int paramInt)
  {
    this.elements = paramArrayOfInt;
    this.size = paramInt;
  }
  
  public static IntArrayList emptyList()
  {
    return EMPTY;
  }
  
  @Override
  public final boolean add(Object paramObject)
  {
    // A non-Integer argument throws ClassCastException and null throws NullPointerException during
    // unboxing, before anything is stored.
    int i = ((Integer)paramObject).intValue();
    addInt(i);
    return true;
  }
  
  @Override
  public final void add(int paramInt, Object paramObject)
  {
    // Unboxing happens before the mutability and index checks, so a bad value fails first.
    int i = ((Integer)paramObject).intValue();
    ensureMutable();
    if ((paramInt < 0) || (paramInt > this.size)) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(paramInt));
    }
    // With spare room the tail from paramInt on is shifted right by one in place, opening a gap at
    // paramInt.
    if (this.size < this.elements.length)
    {
      System.arraycopy(this.elements, paramInt, this.elements, paramInt + 1, this.size - paramInt);
    }
    else
    {
      // When full, the new array leaves the gap while copying, for example size 10 grows to 16
      // slots with the head copied to the same positions and the tail one slot later.
      int[] arrayOfInt = new int[this.size * 3 / 2 + 1];
      System.arraycopy(this.elements, 0, arrayOfInt, 0, paramInt);
      System.arraycopy(this.elements, paramInt, arrayOfInt, paramInt + 1, this.size - paramInt);
      this.elements = arrayOfInt;
    }
    this.elements[paramInt] = i;
    this.size += 1;
    this.modCount += 1;
  }
  
  @Override
  protected final void removeRange(int paramInt1, int paramInt2)
  {
    ensureMutable();
    if (paramInt2 < paramInt1) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }
    // Shifts the tail starting at toIndex down to fromIndex, for example size 6 with range [1, 4)
    // copies 2 ints from index 4 to 1 and leaves size 3; only toIndex < fromIndex is rejected
    // here.
    System.arraycopy(this.elements, paramInt2, this.elements, paramInt1, this.size - paramInt2);
    this.size -= paramInt2 - paramInt1;
    this.modCount += 1;
  }
  
  @Override
  public final boolean addAll(Collection paramCollection)
  {
    ensureMutable();
    ListSupport.requireNonNull(paramCollection);
    // Other collections go through the base class's element-by-element path; only another
    // IntArrayList is copied in bulk.
    if (!(paramCollection instanceof IntArrayList)) {
      return super.addAll(paramCollection);
    }
    IntArrayList other = (IntArrayList)paramCollection;
    if (other.size == 0) {
      return false;
    }
    // Rejects a combined size that would exceed the int range, before the sum is computed.
    if (Integer.MAX_VALUE - this.size < other.size) {
      throw new OutOfMemoryError();
    }
    int i = this.size + other.size;
    if (i > this.elements.length) {
      this.elements = Arrays.copyOf(this.elements, i);
    }
    // Appends the other list's live ints after this list's last element; the other list's spare
    // slots are not copied.
    System.arraycopy(other.elements, 0, this.elements, this.size, other.size);
    this.size = i;
    this.modCount += 1;
    return true;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (!(paramObject instanceof IntArrayList)) {
      // Lists of other types are compared by the base class; two IntArrayLists compare raw ints
      // position by position.
      return super.equals(paramObject);
    }
    IntArrayList other = (IntArrayList)paramObject;
    if (this.size != other.size) {
      return false;
    }
    int[] arrayOfInt = other.elements;
    int i = 0;
    while (i < this.size)
    {
      if (this.elements[i] != arrayOfInt[i]) {
        return false;
      }
      i += 1;
    }
    return true;
  }
  
  @Override
  public final int hashCode()
  {
    int j = 1;
    int i = 0;
    while (i < this.size)
    {
      // Follows the List hash formula with each int as its own hash, for example [1, 2] gives
      // (1*31+1)*31+2 = 994, so it agrees with other lists holding the same Integers.
      j = j * 31 + this.elements[i];
      i += 1;
    }
    return j;
  }
  
  @Override
  public final Object get(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.size)) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(paramInt));
    }
    return Integer.valueOf(this.elements[paramInt]);
  }
  
  @Override
  public final Object remove(int paramInt)
  {
    ensureMutable();
    if ((paramInt < 0) || (paramInt >= this.size)) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(paramInt));
    }
    int i = this.elements[paramInt];
    // Removing the last element needs no shift; otherwise the ints after the index move down by
    // one.
    if (paramInt < this.size - 1) {
      System.arraycopy(this.elements, paramInt + 1, this.elements, paramInt, this.size - paramInt - 1);
    }
    this.size -= 1;
    this.modCount += 1;
    return Integer.valueOf(i);
  }
  
  @Override
  public final ListSupport.CopyableList copyWithCapacity(int paramInt)
  {
    return intCopyWithCapacity(paramInt);
  }
  
  @Override
  public final Object set(int paramInt, Object paramObject)
  {
    int i = ((Integer)paramObject).intValue();
    ensureMutable();
    if ((paramInt < 0) || (paramInt >= this.size)) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(paramInt));
    }
    int j = this.elements[paramInt];
    this.elements[paramInt] = i;
    return Integer.valueOf(j);
  }
  
  @Override
  public final int size()
  {
    return this.size;
  }
  
  @Override
  public final boolean contains(Object paramObject)
  {
    return indexOf(paramObject) != -1;
  }
  
  @Override
  public final ListSupport.IntValueList intCopyWithCapacity(int paramInt)
  {
    // A capacity smaller than the current size would drop elements, so it is rejected; larger
    // capacities pad the copy with zeros beyond size.
    if (paramInt < this.size) {
      throw new IllegalArgumentException();
    }
    return new IntArrayList(Arrays.copyOf(this.elements, paramInt), this.size);
  }
  
  @Override
  public final int indexOf(Object paramObject)
  {
    // Null and non-Integer arguments can never match, so they return -1; otherwise the first
    // matching index from a linear scan is returned.
    if (!(paramObject instanceof Integer)) {
      return -1;
    }
    int j = ((Integer)paramObject).intValue();
    int k = size();
    int i = 0;
    while (i < k)
    {
      if (this.elements[i] == j) {
        return i;
      }
      i += 1;
    }
    return -1;
  }
  
  @Override
  public final int getInt(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.size)) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(paramInt));
    }
    return this.elements[paramInt];
  }
  
  @Override
  public final int setInt(int paramInt1, int paramInt2)
  {
    ensureMutable();
    if ((paramInt1 < 0) || (paramInt1 >= this.size)) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(paramInt1));
    }
    int i = this.elements[paramInt1];
    this.elements[paramInt1] = paramInt2;
    return i;
  }
  
  @Override
  public final void addInt(int paramInt)
  {
    ensureMutable();
    if (this.size == this.elements.length)
    {
      // Growth adds one slot beyond half again the size, so a zero-length array still grows to 1
      // slot.
      int[] arrayOfInt = new int[this.size * 3 / 2 + 1];
      System.arraycopy(this.elements, 0, arrayOfInt, 0, this.size);
      this.elements = arrayOfInt;
    }
    // Writes at the old size, then increments it.
    this.elements[this.size++] = paramInt;
  }
  
  private String outOfBoundsMessage(int paramInt)
  {
    return "Index:" + paramInt + ", Size:" + this.size;
  }
}
