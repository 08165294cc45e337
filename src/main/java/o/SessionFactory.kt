/*
 * Builds a PicoNetworkPacket from a file supplier, a data source, one adapter wrapping the given
 * adapter factories, a decoder and a dispatcher.
 */
package o

import java.io.File

object SessionFactory {

    @JvmStatic
    fun <T> create(
        sessionDataSource: SessionDataSource<T>,
        decoderFactory: PicoNetworkInterface_ErrorResponseJsonAdapter<T>? = null,
        adapterFactories: List<PicoNetworkUserJsonAdapter<T>> = emptyList(),
        ioDispatcher: zzayx = TypeReference.SpecializedTypeReference.create(
            ExecutionContexts.background().plus(RootJob(null))
        ),
        requestHandlers: () -> File
    ): PicoNetworkTimezoneInfoJsonAdapter<T> {
        // The decoder defaults to a new PicoNetworkInterface_SuccessResponseJsonAdapter, and the
        // default dispatcher is evaluated on each call, so each call without one gets a fresh
        // RootJob on the background context.
        return PicoNetworkPacket(
            requestHandlers,
            sessionDataSource,
            listOf(`PicoNetworkUser$getComponentType$getComponentType`(adapterFactories, null)),
            decoderFactory ?: PicoNetworkInterface_SuccessResponseJsonAdapter(),
            ioDispatcher
        )
    }
}
