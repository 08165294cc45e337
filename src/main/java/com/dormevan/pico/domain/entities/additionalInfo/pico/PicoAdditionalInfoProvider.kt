package com.dormevan.pico.domain.entities.additionalInfo.pico

import o.ApiResult
import o.PicoError
import o.runSuspendCatching

/**
 * Invokes the provider, catching any thrown error and converting it to a [PicoError]
 * wrapped in an [ApiResult].
 */
suspend fun PicoAdditionalInfoProvider.provideEither(): ApiResult<PicoError, PicoAdditionalInfo>{
    return runSuspendCatching { invoke() }.toPicoError()
}

private fun <V> ApiResult<out Throwable, out V>.toPicoError():
        ApiResult<PicoError, V>{
    // A success is returned as is, with only its error type changed.
    return when(this){
        is ApiResult.Error -> {
            // Every thrown error becomes a critical, unknown-type error that carries its possibly
            // null message and the original throwable.
            val error = this.error
            ApiResult.Error(PicoError(
                PicoError.Severity.CRITICAL,
                PicoError.Source.ADDITIONAL_INFO_PROVIDER,
                PicoError.ErrorType.UNKNOWN,
                error.message,
                error
            ))
        }
        is ApiResult.Success -> this as ApiResult<PicoError, V>
    }
}
