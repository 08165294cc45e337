package app

import android.content.Context
import com.dormevan.base.networking.NetworkError
import com.dormevan.spidersense.data.storageManager.entities.CompleteDebugEventEntity
import com.dormevan.spidersense.domain.entities.CompleteDebugEvent
import com.dormevan.spidersense.domain.network.entities.NetworkPacket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import o.ApiRepository
import o.ApiService
import o.BaseUrl
import o.Repository
import o.ServerBaseUrl

typealias ApiResult<E, V> = o.ApiResult<E, V>

typealias UnitValue = Unit

/** Unit's one value, under the Java field's name (`INSTANCE`) that the compiled lambdas return. */
val UnitValue.INSTANCE: UnitValue
    get() = this

typealias DebugEventDao = common.DebugEventDao

/** The time in seconds since 1970. */
fun currentTimestamp(): Double = System.currentTimeMillis() / 1000.0

/** Where spidersense keeps the debug events until they are uploaded. */
interface EventStorage {
    suspend fun store(event: CompleteDebugEvent)
}

/** The stored debug events, oldest first, for the uploads; [pending] tells that one was stored. */
interface EventSource {
    val pending: Channel<Unit>

    suspend fun events(limit: Long): List<CompleteDebugEventEntity>

    suspend fun remove(ids: Collection<String>)
}

/** Which intake of the events server the debug events go to: the public one of the app [appId] at [endpoint]. */
sealed class VisibilityState {
    abstract val appId: String
    abstract val endpoint: NetworkEndpoint

    class Public(override val appId: String, override val endpoint: NetworkEndpoint) : VisibilityState()
}

/** The store of debug events in the spidersense database; it keeps the newest [MAX_EVENTS]. */
internal class DebugEventLoggerImpl(
    private val dao: DebugEventDao,
    private val timestampProvider: () -> Double
) : DebugEventLogger {
    override val pending = Channel<Unit>(Channel.CONFLATED)

    override fun source(): EventSource = this

    override suspend fun store(event: CompleteDebugEvent) {
        dao.insert(CompleteDebugEventEntity(event.id, timestampProvider(), event))
        val excess = dao.count() - MAX_EVENTS
        if (excess > 0) dao.deleteOldest(excess)
        pending.trySend(Unit)
    }

    override suspend fun events(limit: Long) = dao.getEvents(limit)

    override suspend fun remove(ids: Collection<String>) {
        dao.deleteByIds(ids)
    }

    private companion object {
        const val MAX_EVENTS = 1000L
    }
}

fun interface StartCallback {
    fun onAttached(target: Startable)

    fun onDetached(target: Startable) {}
}

interface Startable {
    fun onStart()
}

/**
 * Uploads the stored debug events when it starts and after each new one, in packets of [BATCH],
 * and removes each packet that the server took; a packet that fails stays stored for the next try.
 */
internal class UploadScheduler(
    private val source: EventSource,
    private val uploader: PacketUploader,
    private val userId: String,
    private val logger: (String) -> Unit,
    private val startCallback: StartCallback = DebugEventLogger.AutoStart()
) : Startable {
    private val scope = CoroutineScope(Dispatchers.IO)

    fun start() = startCallback.onAttached(this)

    override fun onStart() {
        scope.launch {
            upload()
            for (signal in source.pending) upload()
        }
    }

    private suspend fun upload() {
        while (true) {
            val entities = source.events(BATCH)
            if (entities.isEmpty()) return
            val result = uploader.upload(NetworkPacket(userId, currentTimestamp(), entities.map { it.completeDebugEventData }))
            if (result is o.ApiResult.Error) {
                logger(SpiderSenseError("uploader", SpiderSenseError.ErrorType.NETWORK, SpiderSenseError.Severity.WARNING, "Debug events kept for the next try: ${result.error}", null).toString())
                return
            }
            source.remove(entities.map { it.id })
        }
    }

    private companion object {
        const val BATCH = 50L
    }
}

/** Spidersense's uploads: the [scheduler] of the events that [DebugEventLogger] stores. */
internal class SpiderSenseSetup private constructor(val scheduler: UploadScheduler) {
    companion object {
        fun create(eventLogger: DebugEventLogger, userId: String, visibility: VisibilityState, context: Context, logger: (String) -> Unit) =
            SpiderSenseSetup(
                UploadScheduler(
                    eventLogger.source(),
                    PacketUploader.create(visibility.appId, NetworkConfig(ServerBaseUrl(visibility.endpoint.baseUrl(context)))),
                    userId,
                    logger
                )
            )
    }
}

/** The events server that the uploads go to. */
class NetworkConfig(val baseUrl: BaseUrl)

/** Posts each packet to the intake of the app [endpoint]. */
internal class PacketUploaderImpl(endpoint: String, service: ApiService) : PacketUploader {
    private val repository: Repository = ApiRepository(endpoint, service)

    override suspend fun upload(packet: NetworkPacket): ApiResult<NetworkError<UnitValue>, UnitValue> = repository.fetch(packet)
}
