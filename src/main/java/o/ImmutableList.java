/*
 * Extends AbstractList with a one-way mutability switch: every mutating method first calls
 * checkMutable, which throws UnsupportedOperationException once makeImmutable has run. equals and
 * hashCode are overridden as index-based loops over get.
 */
package o;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

abstract class ImmutableList<E> extends AbstractList<E> implements GeneratedAppGlideModule.ModifiableList<E> {
    /**
     * Starts true; makeImmutable sets it false and nothing here sets it back.
     */
    private boolean mutable = true;

    protected final void checkMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean isModifiable() {
        return mutable;
    }

    @Override
    public final void makeImmutable() {
        mutable = false;
    }

    /**
     * Non-RandomAccess lists fall back to AbstractList's iterator comparison; for RandomAccess
     * lists sizes are checked first, then elements pairwise by index.
     */
    @Override
    public boolean equals(final Object another) {
        if (another == this) {
            return true;
        }
        if (!(another instanceof List)) {
            return false;
        }
        if (!(another instanceof RandomAccess)) {
            return super.equals(another);
        }
        final List list = (List) another;
        final int size = size();
        if (size != list.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            // Calls equals on this list's element, so a null element here throws
            // NullPointerException instead of matching.
            if (!this.get(i).equals(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int size = this.size();
        int i = 1;
        for (int j = 0; j < size; j++) {
            // Uses the same 31-based polynomial as List.hashCode: elements hashing to 1 and 2 give
            // (31 + 1) * 31 + 2 = 994, so equal non-null lists hash alike; null elements throw.
            i = i * 31 + this.get(j).hashCode();
        }
        return i;
    }

    @Override
    public boolean add(final E e) {
        checkMutable();
        // Inherited AbstractList mutators throw UnsupportedOperationException unless a subclass
        // overrides the index-based add, set or remove they delegate to.
        return super.add(e);
    }

    @Override
    public void add(final int n, final E e) {
        checkMutable();
        super.add(n, e);
    }

    @Override
    public boolean addAll(final Collection<? extends E> collection) {
        checkMutable();
        return super.addAll(collection);
    }

    @Override
    public boolean addAll(final int n, final Collection<? extends E> collection) {
        checkMutable();
        return super.addAll(n, collection);
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public E remove(final int n) {
        checkMutable();
        return super.remove(n);
    }

    @Override
    public boolean remove(final Object o) {
        checkMutable();
        return super.remove(o);
    }

    @Override
    public boolean removeAll(final Collection<?> collection) {
        checkMutable();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
        checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public E set(final int n, final E e) {
        checkMutable();
        return super.set(n, e);
    }
}
