/*
 * Passes a request through the chain unchanged and returns the real zzbim when proceeding
 * succeeds. Any Exception thrown while proceeding, checked or unchecked, is turned into a locally
 * built zzbim instead, so callers get a response object rather than an exception. Errors are not
 * caught.
 */
package o

internal object ResultFactory : (zzbie.TypeReference) -> zzbim {

    override fun invoke(chain: zzbie.TypeReference): zzbim {
        val request = chain.createSpecializedTypeReference()

        return try {
            chain.containsTypeVariable(request)
        } catch (e: Exception) {
            // A failed call is answered with a synthetic 403 response carrying an empty JSON body.
            zzbim.containsTypeVariable().let {
                it.read = request
                it.getComponentType = 403
                val body = zzblf().getComponentType("{}", 0, 2, zzaxe.containsTypeVariable)
                it.createSpecializedTypeReference = `zzbii$getComponentType$getComponentType`(body, null, body.getArrayClass)
                it.getRawType = zzbik.HTTP_2
                it.equals = "Oracle lib IO Exception"
                // The synthetic response's headers are copied from the request that failed, so
                // they echo what was sent.
                it.hashCode = zzbhz.TypeReference().also { headers ->
                    headers.createSpecializedTypeReference.addAll(request.createSpecializedTypeReference.TypeReference)
                }

                it
            }.containsTypeVariable()
        }
    }
}
