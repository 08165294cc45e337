/*
 * Declares a two-argument function whose result type comes from BaseFunction.
 */
package app

interface BinaryFunction<P1, P2, R> : BaseFunction<R> {
    fun invoke(first: P1, second: P2): R
}
