/*
 * Declares a suspending send of a Pico packet that yields either a network error carrying a
 * decoded error body or a decoded success body, plus a factory that builds the client from config,
 * parameters and environment.
 */
package com.dormevan.pico.domain.uploader.internal.network

import com.dormevan.base.networking.NetworkError
import com.dormevan.pico.domain.uploader.internal.network.entities.PicoNetworkPacket
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import o.ApiResult
import shared.NetworkClient
import shared.NetworkEnvironment
import shared.NetworkModule
import shared.PicoNetworkService

/**
 * The Pico network layer's interface.
 */
internal interface PicoNetworkInterface {

    suspend fun send(packet: PicoNetworkPacket):
        ApiResult<NetworkError<ErrorResponse>, SuccessResponse>

    @JsonClass(generateAdapter = true)
    class SuccessResponse internal constructor(
        @field:Json(name = "delta")
        @JvmField
        val delta: Int,
        @field:Json(name = "last_event_timestamp")
        @JvmField
        val lastEventTimestamp: Double
    )

    @JsonClass(generateAdapter = true)
    data class ErrorResponse internal constructor(
        @field:Json(name = "message")
        @JvmField
        val message: String,
        @field:Json(name = "error_code")
        @JvmField
        val errorCode: Int
    )

    companion object {

        /**
         * Builds the network client and wraps it into an implementation of this interface.
         */
        fun create(
            config: NetworkModule.Setup.Server.Config,
            parameters: NetworkModule.Setup.Parameters,
            environment: NetworkEnvironment
        ): PicoNetworkInterface {
            // The client is built first and then handed to the service; create keeps no reference
            // to either of them.
            val client = NetworkClient.create(config, parameters, environment)
            return PicoNetworkService(client) as PicoNetworkInterface
        }
    }
}
