/*
 * Maps a request call into a handle typed by its request.
 */
package o

interface RequestMapper<T> {
    fun <V : Request> apply(call: RequestCall<T, V>): RequestHandle<V>
}
