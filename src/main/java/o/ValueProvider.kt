package o

/**
 * Supplies a value each time it is asked, and the result may be null.
 */
interface ValueProvider {
    fun get(): Any?
}
