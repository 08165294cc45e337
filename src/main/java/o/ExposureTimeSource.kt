/*
 * Declares suspendable enable check, fetch and refresh operations, plus a synchronous untyped
 * load.
 */
package o

interface ExposureTimeSource {
    suspend fun enabled(): Boolean
    fun load(): Any?
    suspend fun fetch()
    suspend fun refresh()
}
