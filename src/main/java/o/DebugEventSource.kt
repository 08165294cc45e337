/*
 * Suspending contract for fetching debug events by timestamp and uploading a batch, each returning
 * an ApiResult typed with RequestError.Failure.
 */
package o

import com.dormevan.spidersense.domain.entities.CompleteDebugEvent

interface DebugEventSource {
    suspend fun fetchEvents(timestamp: Long): ApiResult<RequestError.Failure, List<CompleteDebugEvent>>

    suspend fun uploadEvents(events: kotlin.collections.Collection<CompleteDebugEvent>): ApiResult<RequestError.Failure, UploadResponse>
}
