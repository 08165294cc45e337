/*
 * Persists event data through a DAO while tracking a sync state that decides how each event is
 * flagged and whether storing is allowed. handle changes the state, and only a move out of STASH
 * runs a bulk DAO action. store, events and storeAll wrap their DAO calls in resultOf and pass the
 * outcome through toResult, so callers get ErrorInfo rather than a Throwable.
 */
package o

import com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoEventEntity

internal class EventStore(private val eventDao: EventDao) : EventStorage {

    // Number of events requested from the DAO per load.
    private val capacity = 100

    private var state = EventSyncPolicy.SyncState.initial()

    // Leaving STASH uploads or drops the stashed events before the new state is taken.
    override suspend fun handle(nextState: EventSyncPolicy.SyncState) {
        val prev = this.state
        // Repeating the current state returns early, so no DAO action runs again for the same
        // state.
        if (prev == nextState) return
        if (prev == EventSyncPolicy.SyncState.STASH) {
            when (nextState) {
                EventSyncPolicy.SyncState.UPLOAD -> eventDao.upload()
                EventSyncPolicy.SyncState.DROP -> eventDao.drop()
                EventSyncPolicy.SyncState.STASH -> Unit
            }
        }
        // A move that does not start from STASH only records the new state and never touches the
        // DAO.
        this.state = nextState
    }

    override suspend fun store(eventData: EventData): ApiResult<ErrorInfo, Unit> {
        return resultOf {
            if (state == EventSyncPolicy.SyncState.DROP) {
                throw IllegalStateException("Cannot store events when state is ${EventSyncPolicy.SyncState.DROP}.")
            }
            val id = eventData.event.id
            // The flag is true only in UPLOAD; in STASH the entity is inserted with false.
            val entity = PicoEventEntity(id, eventData, state == EventSyncPolicy.SyncState.UPLOAD)
            eventDao.insert(entity)
        }.toResult()
    }

    override suspend fun events(): ApiResult<ErrorInfo, List<EventData>> {
        return resultOf {
            eventDao.loadAll(capacity).map { it.eventData }
        }.toResult()
    }

    override suspend fun storeAll(events: Collection<EventData>): ApiResult<ErrorInfo, Unit> {
        return resultOf {
            val ids = events.map { it.event.id }
            // Only the event ids go to the DAO, not the event payloads.
            eventDao.insertIds(ids)
        }.toResult()
    }

    override fun asEventSink(): EventSink {
        return this as EventSink
    }

    override fun asEventRepository(): EventRepository {
        return this as EventRepository
    }

    companion object {

        /**
         * Every Throwable error becomes a CRITICAL ErrorInfo from EVENT_REPOSITORY with type
         * UNKNOWN, keeping the message and the cause; a Success is returned unchanged.
         */
        private fun <V> ApiResult<Throwable, V>.toResult(): ApiResult<ErrorInfo, V> {
            return when (this) {
                is ApiResult.Error -> {
                    val ex = error
                    ApiResult.Error(
                        ErrorInfo(
                            ErrorInfo.ErrorLevel.CRITICAL,
                            ErrorInfo.ErrorSource.EVENT_REPOSITORY,
                            ErrorInfo.ErrorType.UNKNOWN,
                            ex.message,
                            ex
                        )
                    )
                }
                is ApiResult.Success -> this
            }
        }
    }
}
