/*
 * A ListIterator base whose add and set are final and always throw UnsupportedOperationException,
 * so subclasses supply only traversal.
 */
package app;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator<E> extends ReadOnlyIterator<E> implements ListIterator<E> {
	protected ReadOnlyListIterator() {
	}

	@Override
	@Deprecated
	public final void add(E e) {
		throw new UnsupportedOperationException();
	}

	@Override
	@Deprecated
	public final void set(E e) {
		throw new UnsupportedOperationException();
	}
}
