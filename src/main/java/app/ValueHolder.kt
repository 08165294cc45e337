/*
 * Holder extension exposing its value, a nullable array form and a nullable view.
 */
package app

interface ValueHolder<T> : Holder<T> {
    fun value(): T
    fun toArray(): Array<Any?>?
    fun view(): ValueView<T>?
}
