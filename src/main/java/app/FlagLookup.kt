/*
 * Contract for asking, from a coroutine, whether a flag with the given key is set.
 */
package app

interface FlagLookup {
    suspend fun isSet(key: String): Boolean
}
