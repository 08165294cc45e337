/*
 * Exposes the wrapped TaskContext as its owned context and releases it on close.
 */
package o

import java.io.Closeable

class ProgressInfoHolder(
    private val progressInfo: TaskContext
) : Closeable, ContextOwner
{
    override val ownedContext: TaskContext
        get() = progressInfo

    override fun close() {
        SharedFunctions.release(progressInfo, null)
    }
}
