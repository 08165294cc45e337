package o

/**
 * Adapts a plain function to the interceptor type, passing the chain unchanged.
 */
class ForwardingInterceptor(
    private val function: (zzbie.TypeReference) -> zzbim,
) : zzbie {
    override fun getArrayClass(chain: zzbie.TypeReference): zzbim = function(chain)
}
