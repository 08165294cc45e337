package o

import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface
import java.util.Date

/**
 * To interact with the networking layer of the Pico module and upload the events collected.
 */
internal interface PicoUploader {

    /**
     * Uploads the given [events] collected
     *
     * @param events the list of [PicoNetworkEvent] to upload
     *
     * @return an [ApiResult] to be handled for the [events] upload
     *
     */
    suspend fun upload(events: List<PicoNetworkEvent>): ApiResult<PicoError, Unit>

    /**
     * The type used to represent errors yielded by [PicoUploader].
     */
    sealed class PicoError {

        object NetworkFailure : PicoError()

        object UnknownFailure : PicoError()
    }

    /**
     * Callers only ever receive the interface; PicoUploaderDataSource stays behind it.
     */
    companion object {
        /**
         * Creates a new [PicoUploader]
         *
         * @param env the [PicoSettings.Upload.Environment.PicoEnv] to which to send the events to
         * @param orgId the [PicoSettings.Upload.OrganizationId] used for the upload
         * @param environment an instance of [Env]
         *
         */
        fun create(
            env: PicoSettings.Upload.Environment.PicoEnv,
            orgId: PicoSettings.Upload.OrganizationId,
            environment: Env
        ): PicoUploader {
            // Creating the PicoNetworkInterface
            val picoNetworkInterface = PicoNetworkInterface.create(env, orgId, environment)

            // A lambda rather than one Date, so each call yields the current time instead of the
            // moment this uploader was created.
            val timestampProvider = { Date() }
            // The same environment instance configures both the network interface and the data
            // source.
            return PicoUploaderDataSource(picoNetworkInterface, timestampProvider, environment)
        }
    }
}
