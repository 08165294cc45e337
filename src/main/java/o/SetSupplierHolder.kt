/*
 * Hands out a single shared holder whose computation yields null, cast to a marker-set holder.
 */
package o

@Suppress("UNCHECKED_CAST")
object SetSupplierHolder {

    private val cached: ValueHolder<Set<Marker>> =
        ValueHolders.Computed<Set<Marker>?> { null } as ValueHolder<Set<Marker>>

    @JvmStatic
    fun supplier(): ValueHolder<Set<Marker>> = cached
}
