/*
 * Scope that looks up the value held for a given LocalKey.
 */
package o

interface LocalReadScope {
    fun <T> resolve(key: LocalKey<T>): T
}
