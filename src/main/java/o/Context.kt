/*
 * Declares an immutable, keyed set of elements that can be folded, queried by key, reduced by key
 * and merged with another set.
 */
package o

interface Context {
    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    operator fun <E : Element> get(key: Key<E>): E?

    fun minusKey(key: Key<*>): Context

    fun plus(context: Context): Context

    interface Element : Context {
        override operator fun <E : Element> get(key: Key<E>): E?

        val key: Key<*>
    }

    interface Key<E : Element>
}
