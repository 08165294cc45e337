/*
 * Pairs a registry entry with a message callback; equality and hashing combine the entry's key
 * with the function, so equal pairs collapse in hash sets.
 */
package app

internal class KeyedHandler(
    internal val source: Registry.Entry,
    internal val function: Function1<Message, Unit>,
) : KeyHolder {
    private val key = source.key

    override fun getKey() = key

    override fun equals(other: Any?): Boolean {
        return other is KeyedHandler &&
            source.key == other.source.key &&
            function == other.function
    }

    override fun hashCode(): Int = source.key.hashCode() * 31 + function.hashCode()
}
