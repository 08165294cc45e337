/*
 * Element that supplies its value under the ProvidedLocalKey given as preference.
 */
package o

interface LocalProvider<T> : ElementChain.Element {
    val preference: ProvidedLocalKey<T>

    fun value(): T
}
