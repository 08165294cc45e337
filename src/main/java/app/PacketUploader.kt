package app

import com.dormevan.base.networking.NetworkError
import com.dormevan.spidersense.domain.network.entities.NetworkPacket

internal interface PacketUploader {

    suspend fun upload(
        packet: NetworkPacket
    ): ApiResult<NetworkError<UnitValue>, UnitValue>

    companion object {
        /**
         * Creates an instance of the [PacketUploader]
         *
         * @param config the [NetworkConfig] used to create the network client
         */
        internal fun create(
            endpoint: String,
            config: NetworkConfig
        ): PacketUploader {
            // A new network client is built from config on every call to create.
            return PacketUploaderImpl(
                endpoint,
                NetworkClient.create(config)
            )
        }
    }
}
