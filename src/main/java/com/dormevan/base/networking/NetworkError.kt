package com.dormevan.base.networking

/** Why a call to a server failed; [E] is the error body that the server may send. */
sealed class NetworkError<out E> {
    data class HttpError<out E>(val code: Int, val body: E?) : NetworkError<E>()
    data class Timeout(val exception: Throwable) : NetworkError<Nothing>()
    data class IOError(val exception: Throwable) : NetworkError<Nothing>()
    data class JsonParsingError(val exception: Throwable) : NetworkError<Nothing>()
    data class Other(val exception: Throwable) : NetworkError<Nothing>()
}
