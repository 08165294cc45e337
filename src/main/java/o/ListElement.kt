/*
 * Iterates over a single element with a size of 1: next moves the index from 0 to 1 and previous
 * moves it back, and both return the same element.
 */
package o

import java.util.NoSuchElementException

class ListElement<E>(
    private val element: E,
    index: Int
) : ListIteratorBase<E>(index, 1) {

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        index = index + 1
        return element
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        index = index - 1
        return element
    }
}
