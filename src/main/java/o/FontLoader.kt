/*
 * Contract for loading a font request either blocking or through a callback, plus a cache key.
 */
package o

interface FontLoader {
    fun getCacheKey(): Any

    fun loadBlocking(request: FontRequest): Any

    fun loadAsync(request: FontRequest, onLoaded: FontCallback<Any>): Any
}
