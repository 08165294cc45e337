/*
 * Immutable singly linked list in which each node holds one element and the rest of the list,
 * ending in one shared empty node of size 0. Removal rebuilds only the nodes in front of the
 * removed element and shares the rest, while lookup and iteration walk the chain through tail
 * links.
 */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Generic immutable singly-linked list.
 *
 * @param <E> Type of elements in this list.
 */
final class PersistentList<E> implements Iterable<E> {
    @SuppressWarnings("unchecked")
    private static final PersistentList<Object> EMPTY = new PersistentList<>();

    @SuppressWarnings("unchecked")
    public static <E> PersistentList<E> empty() {
        return (PersistentList<E>) EMPTY;
    }

    final int size;
    final E head;
    final PersistentList<E> tail;

    private PersistentList() {
        size = 0;
        head = null;
        tail = null;
    }

    PersistentList(E head, PersistentList<E> tail) {
        this.head = head;
        this.tail = tail;
        // Size is counted from the tail, so a node over the empty list has size 1 and one over
        // that has size 2.
        this.size = tail.size + 1;
    }

    public E get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        try {
            return new PersistentListIterator<>(nodeAt(index)).next();
        } catch (NoSuchElementException e) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
    }

    /**
     * Drops only the first element equal to entry, and returns this unchanged when nothing
     * matches, so the identity check below can tell whether a copy is needed; removing b from a,
     * b, c gives a new a over the original c.
     */
    final PersistentList<E> remove(Object entry) {
        if (size == 0) {
            return this;
        }
        if (head.equals(entry)) {
            return tail;
        }
        PersistentList<E> tail = this.tail.remove(entry);
        if (tail == this.tail) {
            return this;
        }
        return new PersistentList<>(this.head, tail);
    }

    private PersistentList<E> nodeAt(int index) {
        int i = index;
        // Steps down index times: index 2 on a list of size 3 visits sizes 3, 2 and 1, returning
        // the last node.
        for (PersistentList<E> node = this; i >= 0 && i <= node.size; i--, node = node.tail) {
            if (i == 0) {
                return node;
            }
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public Iterator<E> iterator() {
        return new PersistentListIterator<>(nodeAt(0));
    }

    static final class PersistentListIterator<E> implements Iterator<E> {
        private PersistentList<E> node;

        public PersistentListIterator(PersistentList<E> node) {
            this.node = node;
        }

        @Override
        public boolean hasNext() {
            // The empty node, with size 0, ends iteration.
            return node.size > 0;
        }

        @Override
        public E next() {
            E head = node.head;
            node = node.tail;
            return head;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

}
