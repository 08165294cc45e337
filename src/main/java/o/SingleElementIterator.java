/*
 * Yields its single element, which may be null, once, then reports exhaustion.
 */
package o;

import java.util.NoSuchElementException;

final class SingleElementIterator extends ReadOnlyIterator {

    private Object element;
    private boolean consumed;

    SingleElementIterator(Object element) {
        this.element = element;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Set before returning, so a second call throws NoSuchElementException.
            consumed = true;
            return element;
        }
        throw new NoSuchElementException();
    }
}
