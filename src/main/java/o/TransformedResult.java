/*
 * Growable list of primitive longs kept in an array plus a count, reachable through the boxed List
 * methods and through getLong and addLong. Only the slots below size hold elements, and the rest
 * is spare capacity. Each mutating method calls getComponentType before it touches the array. A
 * shared empty instance is built once in the static initializer.
 */
package o;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

final class TransformedResult extends HasApiKey implements ResultCallback.equals, RandomAccess, BaseImplementation {
    /**
     * Shared instance with a zero-length array and size 0, handed out by getEmpty.
     */
    private static final TransformedResult EMPTY = new TransformedResult(new long[0], 0);
    private long[] elements;
    private int size;

    public static TransformedResult getEmpty() {
        return EMPTY;
    }

    TransformedResult() {
        this(new long[10], 0);
    }

    private TransformedResult(long[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    static {
        EMPTY.containsTypeVariable();
    }

    /**
     * Shifts the tail left over the removed range; for example, size 5 with fromIndex 1 and
     * toIndex 3 copies indexes 3 and 4 to 1 and 2, leaving size 3.
     */
    @Override
    protected final void removeRange(int fromIndex, int toIndex) {
        getComponentType();
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        } else {
            System.arraycopy(this.elements, toIndex, this.elements, fromIndex, this.size - toIndex);
            this.size -= toIndex - fromIndex;
            this.modCount++;
        }
    }

    /**
     * Against another TransformedResult only the first size slots are compared, so a difference in
     * spare capacity does not matter. Other lists go to the superclass.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TransformedResult)) {
            return super.equals(o);
        }
        TransformedResult transformedResult = (TransformedResult) o;
        if (this.size != transformedResult.size) {
            return false;
        }
        long[] otherElements = transformedResult.elements;
        for (int i = 0; i < this.size; i++) {
            if (this.elements[i] != otherElements[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts at 1 and folds each element in as 31 * hash + the element's value mapped by
     * ResultCallback.createSpecializedTypeReference, so an empty list hashes to 1.
     */
    @Override
    public final int hashCode() {
        int i = 1;
        for (int index = 0; index < this.size; index++) {
            i = (i * 31) + ResultCallback.createSpecializedTypeReference(this.elements[index]);
        }
        return i;
    }

    // Copy of this list with the given capacity, which may not be below the current size.
    @Override
    public final ResultCallback.equals containsTypeVariable(int i) {
        // Arrays.copyOf fills the slots past size with zeros. A capacity below size would drop
        // elements, so it is rejected.
        if (i >= this.size) {
            return new TransformedResult(Arrays.copyOf(this.elements, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    public final long getLong(int i) {
        if (i >= 0 && i < this.size) {
            return this.elements[i];
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    /**
     * Matches only Long arguments, so null or an Integer 5 gives -1 even when 5L is stored.
     */
    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Long)) {
            return -1;
        }
        long longValue = ((Long) obj).longValue();
        int size = size();
        for (int i = 0; i < size; i++) {
            if (this.elements[i] == longValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * When full, grows to size * 3 / 2 + 1, so 10 becomes 16 and 0 becomes 1, which lets a
     * zero-length array still grow.
     */
    public final void addLong(long value) {
        getComponentType();
        if (this.size == this.elements.length) {
            long[] grown = new long[(((this.size * 3) / 2) + 1)];
            System.arraycopy(this.elements, 0, grown, 0, this.size);
            this.elements = grown;
        }
        long[] target = this.elements;
        int i = this.size;
        this.size = i + 1;
        target[i] = value;
    }

    /**
     * A TransformedResult argument is copied with one arraycopy after the array grows to exactly
     * the combined size, and any other collection goes to the superclass. An empty argument
     * returns false and adds nothing. A combined size past Integer.MAX_VALUE throws
     * OutOfMemoryError before any copy.
     */
    @Override
    public final boolean addAll(Collection collection) {
        getComponentType();
        ResultCallback.createSpecializedTypeReference(collection);
        if (!(collection instanceof TransformedResult)) {
            return super.addAll(collection);
        }
        TransformedResult transformedResult = (TransformedResult) collection;
        int otherSize = transformedResult.size;
        if (otherSize == 0) {
            return false;
        }
        if (Integer.MAX_VALUE - this.size < otherSize) {
            throw new OutOfMemoryError();
        }
        int newSize = this.size + otherSize;
        if (newSize > this.elements.length) {
            this.elements = Arrays.copyOf(this.elements, newSize);
        }
        System.arraycopy(transformedResult.elements, 0, this.elements, this.size, transformedResult.size);
        this.size = newSize;
        this.modCount++;
        return true;
    }

    private String outOfBoundsMessage(int i) {
        int currentSize = this.size;
        StringBuilder stringBuilder = new StringBuilder("Index:");
        stringBuilder.append(i);
        stringBuilder.append(", Size:");
        stringBuilder.append(currentSize);
        return stringBuilder.toString();
    }

    @Override
    public final Object get(int i) {
        if (i >= 0 && i < this.size) {
            return Long.valueOf(this.elements[i]);
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    /**
     * Shifts the later elements left by one unless the last element is removed; for example, at
     * size 4, removing index 1 moves indexes 2 and 3 down.
     */
    @Override
    public final Object remove(int i) {
        getComponentType();
        if (i >= 0) {
            if (i < this.size) {
                Object removed = Long.valueOf(this.elements[i]);
                if (i < this.size - 1) {
                    System.arraycopy(this.elements, i + 1, this.elements, i, (this.size - i) - 1);
                }
                this.size--;
                this.modCount++;
                return removed;
            }
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    /**
     * The argument is cast and unboxed before the index check, so a non-Long or a null fails even
     * when the index is bad. When the array is full, the two copies leave the gap at i in the
     * grown array, which avoids a second shift. An i equal to size appends.
     */
    @Override
    public final void add(int i, Object obj) {
        long longValue = ((Long) obj).longValue();
        getComponentType();
        if (i >= 0) {
            if (i <= this.size) {
                if (this.size < this.elements.length) {
                    System.arraycopy(this.elements, i, this.elements, i + 1, this.size - i);
                } else {
                    long[] grown = new long[(((this.size * 3) / 2) + 1)];
                    System.arraycopy(this.elements, 0, grown, 0, i);
                    System.arraycopy(this.elements, i, grown, i + 1, this.size - i);
                    this.elements = grown;
                }
                this.elements[i] = longValue;
                this.size++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }

    @Override
    public final boolean add(Object obj) {
        addLong(((Long) obj).longValue());
        return true;
    }

    /**
     * Uses the same copy-with-capacity as containsTypeVariable(int), including the rejection of
     * capacities below size.
     */
    @Override
    public final ResultCallback.hashCode getArrayClass(int i) {
        return containsTypeVariable(i);
    }

    /**
     * Replaces the value in place and returns the old one, leaving size and modCount unchanged.
     */
    @Override
    public final Object set(int i, Object obj) {
        long longValue = ((Long) obj).longValue();
        getComponentType();
        if (i >= 0 && i < this.size) {
            long previous = this.elements[i];
            this.elements[i] = longValue;
            return Long.valueOf(previous);
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }
}
