package app

import com.dormevan.concierge.domain.entities.Id
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import o.AppError
import o.Outcome

/** A source of the concierge's external ids (AaidProvider: the advertising id). */
interface ExternalIdProvider {
    suspend fun <T : Id.Predefined.External> fetch(store: KClass<T>): Outcome<AppError, T>
}

/** The context that a provider's blocking work, or a queue's work, runs in (the queue asks for it as a function). */
class CoroutineContextProvider(val context: CoroutineContext) {
    fun context(): CoroutineContext = context
}

/** [block]'s value, or what it threw. */
inline fun <V> runCatchingOutcome(block: () -> V): Outcome<Throwable, V> =
    try {
        Outcome.Success(block())
    } catch (e: Exception) {
        Outcome.Failure(e)
    }

/**
 * The owner that AaidProvider.CancelListener, a dialog's cancel listener, hands on to. No file holds
 * its handler's body and nothing in the tree creates the listener, so it does nothing.
 */
class DialogOwner {
    companion object {
        fun handleCancel(owner: DialogOwner) = Unit
    }
}
