/*
 * A shared function object that does nothing when invoked.
 */
package app

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
