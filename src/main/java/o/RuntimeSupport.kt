/*
 * Static helpers: one shared marker object, an AssemblyImpl factory, and a multimap insert into
 * per-key buckets.
 */
package o

object RuntimeSupport {
    /**
     * Created once, so marker returns the same instance on every call and can be compared by
     * identity.
     */
    private val sharedMarker = Any()

    fun marker(): Any = this.sharedMarker

    fun create(context: NodeApplier<*>, dirs: ParentContext): Assembly = AssemblyImpl(dirs, context)

    @Suppress("UNCHECKED_CAST")
    fun addValue(enabled: KeyIndexedMap, key: Any, value: Any?) {
        // A negative index means the key is absent, so a new bucket holding just this value is
        // stored; otherwise the value joins the existing bucket.
        val index = enabled.findIndex(key)

        if (index >= 0) {
            (enabled.values[index] as ValueBucket<Any?>?)?.add(value)
        } else {
            enabled.set(key, ValueBucket<Any?>().apply { add(value) })
        }
    }
}
