/*
 * Single-method interface that runs a block with a continuation and may throw IOException.
 */
package o

import java.io.IOException

fun interface getContainsEvent<T> {
    @Throws(IOException::class)
    fun createSpecializedTypeReference(
        block: parse<in T, in getBytesDownloaded<in T>, out Any?>,
        continuation: getBytesDownloaded<in T>
    ): Any?
}
