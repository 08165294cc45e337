/*
 * Holds one process-wide Registry cache, created when the object is first accessed.
 */
package o

object CacheHolder {

    val cache = Registry.cache<Key<Any>, Value<Any>>()
}
