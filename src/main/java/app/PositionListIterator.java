/*
 * Provides a bidirectional, read-only list iterator over indices 0 to size-1 by moving a single
 * cursor and asking subclasses for each element through elementAt. The cursor sits between
 * elements: next reads at the cursor and then advances, while previous steps back and then reads,
 * so alternating the two calls returns the same element.
 */
package app;

import java.util.NoSuchElementException;

abstract class PositionListIterator<E> extends ReadOnlyListIterator<E> {
    private final int size;
    /**
     * Stays between 0 and size inclusive, because next only advances below size and previous only
     * steps back above 0.
     */
    private int position;

    protected PositionListIterator(int size, int position) {
        Preconditions2.checkPosition(position, size);
        this.size = size;
        this.position = position;
    }

    @Override // java.util.ListIterator, app.ReadOnlyListIterator
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override // java.util.ListIterator, app.ReadOnlyListIterator
    public final E next() {
        if (hasNext()) {
            return elementAt(this.position++);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator, app.ReadOnlyListIterator
    public final int nextIndex() {
        return this.position;
    }

    @Override // java.util.ListIterator, app.ReadOnlyListIterator
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override // java.util.ListIterator, app.ReadOnlyListIterator
    public final E previous() {
        if (hasPrevious()) {
            return elementAt(--this.position);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator, app.ReadOnlyListIterator
    public final int previousIndex() {
        return this.position - 1;
    }

    protected abstract E elementAt(int index);
}
