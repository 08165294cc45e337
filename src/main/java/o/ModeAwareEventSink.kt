/*
 * Routes tracking events by a current mode: STASH only stores, UPLOAD stores and then schedules an
 * upload, and DROP refuses with a fixed failure. changeMode hands a new mode to the store before
 * switching the local one. The nested listener forwards Task completions to a CompletionTarget.
 */
package o

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ModeAwareEventSink(
    private val store: EventStore,
    private val uploadScheduler: UploadScheduler
) : EventSink {
    private var mode: EventBuffer.Mode
    override suspend fun track(event: TrackingEvent): Outcome<TrackerError, NoResult> {
        return when (mode) {
            EventBuffer.Mode.STASH ->
                store.store(event)
            EventBuffer.Mode.UPLOAD ->
                store.store(event).also {
                    // Only a Success result schedules an upload; a failed store returns its
                    // failure without scheduling.
                    if (it !is Outcome.Failure && it is Outcome.Success) {
                        uploadScheduler.schedule()
                    }
                }
            // The event is not stored, and every dropped call returns the same shared error
            // instance.
            EventBuffer.Mode.DROP ->
                Outcome.Failure(disposedError)
        }
    }

    override suspend fun changeMode(newMode: EventBuffer.Mode): NoResult {
        return if (mode == newMode) {
            NoResult.VALUE
        } else {
            // The store is told first and mode is assigned last, so if applyMode throws, the sink
            // keeps its old mode.
            store.applyMode(newMode)
            if (newMode == EventBuffer.Mode.UPLOAD) {
                uploadScheduler.schedule()
            }
            mode = newMode
            NoResult.VALUE
        }
    }

    companion object {
        /**
         * Built once for the class; its message is taken from the wrapped exception, which is also
         * kept as the cause.
         */
        private val disposedError: TrackerError =
            IllegalStateException("Trying to track event while in Dispose state.").let { error ->
                TrackerError(
                    TrackerError.Severity.CRITICAL,
                    TrackerError.Source.MANAGER,
                    TrackerError.Kind.INTERNAL_COMPUTATION,
                    error.message,
                    error
                )
            }
    }

    init {
        ArgChecks.verify(
            store,
            ""
        )
        ArgChecks.verify(
            uploadScheduler,
            ""
        )
        // Starts in the mode returned by defaultMode, after both collaborators have gone through
        // ArgChecks.verify.
        mode = EventBuffer.Mode.defaultMode()
    }

    class CompletionForwarder(
        private val target: CompletionTarget?
    ) : OnCompleteListener<Any?> {
        override fun onComplete(task: Task<Any?>) {
            CompletionTarget.handleCompletion(target, task)
        }
    }
}
