/*
 * A value source that can also map request calls into value handles.
 */
package o

interface ValueMapper<T>: ValueSource<T> {
    fun <V : Request> map(call: RequestCall<T, V>): ValueHandle<V>
}
