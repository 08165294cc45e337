/*
 * Runs one coroutine block in a scope built from the given context, keeping at most one job:
 * reset() cancels any earlier job before launching anew, while clear() and release() cancel it and
 * drop it.
 */
package app

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class JobLauncher(
    context: CoroutineContext,
    private val block: suspend CoroutineScope.() -> Unit,
) : Resettable {
    private val scope: CoroutineScope = CoroutineScope(context)
    private var job: Job? = null

    override fun reset() {
        job?.cancel("Old job was still running!")
        job = scope.launch(block = block)
    }
    override fun clear() {
        job?.cancel()
        job = null
    }

    override fun release() {
        job?.cancel()
        job = null
    }
}
