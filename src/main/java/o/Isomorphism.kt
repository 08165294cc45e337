/*
 * Pairs a mapping into a vector value with its reverse mapping.
 */
package o

internal interface Isomorphism<T, V : VectorValue> {
    fun forward(): (T) -> V
    fun backward(): (V) -> T
}
