package oracle

import com.dormevan.base.networking.NetworkError
import com.squareup.moshi.Moshi
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The result of a call to the server: its value, or the error that stopped it. */
internal sealed class Outcome<out T, out E> {
    data class Success<out T>(val value: T) : Outcome<T, Nothing>()
    data class Failure<out E>(val error: NetworkError<E>) : Outcome<Nothing, E>()
}

/**
 * Runs [block], then again up to [times] more times while [shouldRetry] holds for its result,
 * waiting [delayMillis] longer before each new try. Every result goes to [onResult].
 */
internal suspend fun <T> retry(
    times: Int,
    block: suspend () -> T,
    shouldRetry: (T) -> Boolean,
    onResult: (T) -> Unit,
    delayMillis: Long = 500L
): T {
    var result = block()
    onResult(result)
    var attempt = 0
    while (attempt < times && shouldRetry(result)) {
        attempt++
        delay(delayMillis * attempt)
        result = block()
        onResult(result)
    }
    return result
}

internal fun <T : Any> Moshi.fromJson(type: KClass<T>, json: String): T? = adapter(type.java).fromJson(json)

/** A [StateFlow] whose value is [mapper] applied to the value of [source]. */
internal class MappedStateFlow<S, T>(
    private val source: StateFlow<S>,
    private val mapper: (S) -> T
) : StateFlow<T> {
    override val value: T
        get() = mapper(source.value)

    override val replayCache: List<T>
        get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        source.map(mapper).distinctUntilChanged().collect(collector)
        throw IllegalStateException("A StateFlow never completes")
    }
}

internal interface DispatcherProvider {
    val dispatcher: CoroutineContext
}

internal object DefaultDispatcherProvider : DispatcherProvider {
    override val dispatcher: CoroutineContext = Dispatchers.IO
}
