/*
 * A function object whose every invocation returns null.
 */
package o

internal object NullSupplier : () -> Any? {

    override operator fun invoke(): Any? = null
}
