/*
 * Declares a single no-argument method that returns a non-null value.
 */
package o

interface ValueProvider {
    fun value(): Any
}
