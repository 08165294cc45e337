/*
 * Declares a source that is awaited with a suspend handle, and a factory that builds one as a
 * BlockSource from a context handle and a value callback.
 */
package o

interface AsyncSource<T> {
    fun await(continuation: SuspendHandle<in T>): Any?

    companion object {
        @JvmStatic
        fun <T> create(
            endFlow: ContextHandle,
            createValue: OneArgFunction<in SuspendHandle<in T>, out Any?>
        ): AsyncSource<T> = BlockSource(endFlow, createValue) as AsyncSource<T>
    }
}
