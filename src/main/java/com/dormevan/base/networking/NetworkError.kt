package com.dormevan.base.networking

/** Why a call to a server failed; [E] is the error body that the server may send. */
sealed class NetworkError<out E> {
    data class HttpError<out E>(val code: Int, val body: E?) : NetworkError<E>()
    data class Timeout(val exception: Throwable) : NetworkError<Nothing>()
    data class IOError(val exception: Throwable) : NetworkError<Nothing>()
    data class JsonParsingError(val exception: Throwable) : NetworkError<Nothing>()
    data class Other(val exception: Throwable) : NetworkError<Nothing>()

    /** The errors under the names that Pico's network interface makes them by. */
    companion object {
        fun TypeReference(exception: Throwable) = Timeout(exception)
        fun containsTypeVariable(exception: Throwable) = IOError(exception)
        fun getComponentType(exception: Throwable) = JsonParsingError(exception)
        fun getArrayClass(exception: Throwable) = Other(exception)
        fun <E> createSpecializedTypeReference(code: Int, body: E?) = HttpError(code, body)
    }
}
