package o

import com.dormevan.base.networking.NetworkError
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import com.dormevan.pico.domain.entities.network.PicoNetworkUser
import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface
import com.dormevan.pico.domain.uploader.internal.network.entities.PicoNetworkPacket
import com.dormevan.pico.domain.uploader.internal.network.retrofit.PicoNetworkUserAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import shared.NetworkEnvironment
import shared.NetworkModule

/** A tracked event as Pico stores it until it is uploaded: the event, when it happened, the app and the user. */
data class EventData(val event: PicoEvent, val timestamp: Double, val app: String, val user: PicoNetworkUser)

/** Moshi's annotations, under the names that Pico's network models use. */
typealias Json = com.squareup.moshi.Json
typealias JsonClass = com.squareup.moshi.JsonClass

/** The JSON name of a field of Pico's network models (zaao writes and reads it). */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
annotation class TaskApiCall(val TypeReference: String)

/** The rows of Pico's event database. */
internal interface EventDao {
    /** Commits every stashed event, so that it is uploaded. */
    suspend fun upload()

    /** Drops every stashed event. */
    suspend fun drop()

    suspend fun insert(entity: com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoEventEntity)

    /** The committed events, oldest first, at most [limit]. */
    suspend fun loadAll(limit: Int): List<com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoEventEntity>

    /** The events of [ids] were taken by the server: their rows go. */
    suspend fun insertIds(ids: List<String>)
}

interface EventSink

interface EventRepository

/** Pico's event store: events stored, the committed ones read for upload, the uploaded ones removed. */
interface EventStorage : EventSink, EventRepository {
    suspend fun handle(nextState: EventSyncPolicy.SyncState)
    suspend fun store(eventData: EventData): ApiResult<ErrorInfo, Unit>
    suspend fun events(): ApiResult<ErrorInfo, List<EventData>>
    suspend fun storeAll(events: Collection<EventData>): ApiResult<ErrorInfo, Unit>
    fun asEventSink(): EventSink
    fun asEventRepository(): EventRepository
}

object EventSyncPolicy {
    /** STASH keeps the events uncommitted, UPLOAD commits them for upload, DROP stores none. */
    enum class SyncState {
        STASH, UPLOAD, DROP;

        companion object {
            fun initial() = STASH
        }
    }
}

/** Why a piece of Pico failed: how badly, which piece, what kind of failure. */
class PicoError(val severity: Severity, val source: Source, val type: ErrorType, val message: String?, val throwable: Throwable?) {
    enum class Severity { CRITICAL }
    enum class Source { ADDITIONAL_INFO_PROVIDER }
    enum class ErrorType { UNKNOWN }
}

/** Why Pico's event store failed. */
class ErrorInfo(val level: ErrorLevel, val source: ErrorSource, val type: ErrorType, val message: String?, val throwable: Throwable?) {
    enum class ErrorLevel { CRITICAL }
    enum class ErrorSource { EVENT_REPOSITORY }
    enum class ErrorType { UNKNOWN }
}

/** The value of [block], or what it threw (a cancellation goes on). */
suspend fun <V> resultOf(block: suspend () -> V): ApiResult<Throwable, V> = runSuspendCatching(block)

suspend fun <V> runSuspendCatching(block: suspend () -> V): ApiResult<Throwable, V> = safeCall(block)

fun <V> runCatchingResult(block: () -> V): ApiResult<Throwable, V> = safeParse(block)

/** The event that is sent for a stored one, stamped with the time of the request. */
class DefaultEventFactory : EventFactory {
    override fun createEvent(frame: EventData, accuracy: Double) =
        PicoNetworkEvent(frame.event.id, frame.timestamp, accuracy, frame.app, frame.user, frame.event.type, frame.event.data)
}

/** Pico's upload settings: the events server and the organization whose events they are. */
class PicoSettings {
    class Upload {
        sealed class Environment {
            class PicoEnv(override val baseUrl: String) : Environment(), NetworkModule.Setup.Server.Config
        }

        class OrganizationId(override val organizationId: String) : NetworkModule.Setup.Parameters
    }
}

typealias Env = NetworkEnvironment

/** Sends a list of events as one packet; the events carry the time of the request. */
internal class PicoUploaderDataSource(
    private val networkInterface: PicoNetworkInterface,
    private val timestampProvider: () -> Date,
    private val environment: Env
) : PicoUploader {
    override suspend fun upload(events: List<PicoNetworkEvent>): ApiResult<PicoUploader.PicoError, Unit> {
        val requestTimestamp = timestampProvider().time / 1000.0
        events.forEach { it.requestTimestamp = requestTimestamp }
        val packet = PicoNetworkPacket(events.size, events.maxOf { it.timestamp }, events)
        return when (val result = networkInterface.send(packet)) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> ApiResult.Error(
                if (result.error is NetworkError.HttpError || result.error is NetworkError.JsonParsingError) PicoUploader.PicoError.UnknownFailure
                else PicoUploader.PicoError.NetworkFailure
            )
        }
    }
}

/**
 * Uploads the committed events when it starts and after each new one, in packets of the store's
 * capacity; the events of a packet that the server took are removed, the others stay for the next try.
 */
internal class PicoUploadScheduler(
    private val storage: EventStorage,
    private val factory: EventFactory,
    private val uploader: PicoUploader
) {
    private val pending = Channel<Unit>(Channel.CONFLATED)

    fun start() {
        CoroutineScope(Dispatchers.IO).launch {
            upload()
            for (signal in pending) upload()
        }
    }

    fun schedule() {
        pending.trySend(Unit)
    }

    private suspend fun upload() {
        while (true) {
            val events = (storage.events() as? ApiResult.Success)?.value ?: return
            if (events.isEmpty()) return
            val now = System.currentTimeMillis() / 1000.0
            if (uploader.upload(events.map { factory.createEvent(it, now) }) is ApiResult.Error) return
            storage.storeAll(events)
        }
    }
}

/** Moshi with the adapters of Pico's network models, and its adapters typed by the class that they read. */
object MoshiProvider {
    fun getMoshi() = PicoMoshi(Moshi.Builder().add(PicoNetworkUserAdapter()).add(zaao()).build())

    class PicoMoshi(val moshi: Moshi) {
        fun <T> TypeReference(type: Class<T>, annotations: Set<Annotation>, fieldName: String?): JsonAdapter<T> = moshi.adapter(type, annotations, fieldName)

        companion object {
            /** Moshi with the models' adapters alone, with which the user's upload adapter writes the user before it merges the info. */
            fun getComponentType(): Moshi = Moshi.Builder().add(zaao()).build()
        }
    }
}

/** Pico's events intake: posts a packet, and answers with the server's response. */
internal interface PicoService {
    suspend fun send(packet: PicoNetworkPacket): PicoResponse
}

/** A response of the intake, under the names that PicoNetworkInterfaceImpl reads: its status, its body, or its error body. */
internal class PicoResponse(
    val createSpecializedTypeReference: Status,
    val getArrayClass: PicoNetworkInterface.SuccessResponse?,
    val containsTypeVariable: ErrorBody?
) {
    class Status(val getComponentType_3: Int)

    class ErrorBody(private val text: String) {
        fun containsTypeVariable(): String = text
    }
}
