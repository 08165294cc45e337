package app

import kotlin.coroutines.CoroutineContext

/** The coroutine context that a queue's or a provider's work runs in. */
interface CoroutineContextProvider {
    fun context(): CoroutineContext
}
