package o

/** A result that holds either a value or the error that stopped it. */
sealed class ApiResult<out E, out V> {
    data class Success<out V>(val value: V) : ApiResult<Nothing, V>()
    data class Error<out E>(val error: E) : ApiResult<E, Nothing>()
}
