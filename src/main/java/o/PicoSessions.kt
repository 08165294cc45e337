package o

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.internal.PicoBaseInfo.Session
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** A result of Pico's own work: its value, or the error that stopped it. */
sealed class Outcome<out E, out V> {
    data class Success<out V>(val value: V) : Outcome<Nothing, V>()
    data class Failure<out E>(val error: E) : Outcome<E, Nothing>()
}

/** Why a piece of the maker's SDKs failed: how badly, in what, where, and what was thrown. */
class AppError(val severity: Severity, val category: Category, val domain: Domain, val message: String?, val throwable: Throwable?) {
    enum class Severity { CRITICAL }
    enum class Category { EXTERNAL_ID, INTERNAL_ID, SESSION }
    enum class Domain { ID_PROVIDER, IO }
}

/** The session events of the app: session_start when it comes to the foreground, session_end when it leaves it. */
interface SessionTracker {
    suspend fun currentSession(): Outcome<AppError, Session>

    fun setListener(listener: SessionListener)

    fun startSession(map: SessionMap)

    fun interface SessionListener {
        fun onEvent(event: PicoEvent)
    }
}

/** Where the sessions' phases come from: whether the app is in the foreground (null: not known yet). */
fun interface SessionMap {
    fun phases(): Flow<Boolean?>

    enum class PhaseType { START, END, UNKNOWN }
}

/** The phases of [foreground]: START when it becomes true, END when it becomes false. */
fun asPhaseFlow(foreground: Flow<Boolean?>): Flow<SessionMap.PhaseType> = foreground.distinctUntilChanged().map {
    when (it) {
        true -> SessionMap.PhaseType.START
        false -> SessionMap.PhaseType.END
        null -> SessionMap.PhaseType.UNKNOWN
    }
}

/** The app's process in the foreground, from the process lifecycle. */
class ProcessSessionMap : SessionMap {
    private val foreground = MutableStateFlow<Boolean?>(null)

    init {
        CoroutineScope(Dispatchers.Main).launch {
            ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> foreground.value = true
                    Lifecycle.Event.ON_STOP -> foreground.value = false
                    else -> Unit
                }
            })
        }
    }

    override fun phases(): Flow<Boolean?> = foreground
}

/** The session that a start began, and when. */
class SessionSnapshot(val key: String, val date: Date)

/** The session kept across starts: its id, how long it has lasted, and whether it was closed. */
class StoredSession(val id: String, val duration: Double, val isClosed: Boolean)

/** Keeps the current session in the preferences `pico_session`, so a start can end the one before. */
class SessionReader(context: Context) {
    private val preferences = context.getSharedPreferences("pico_session", Context.MODE_PRIVATE)

    fun load(): Outcome<AppError, StoredSession?> = try {
        Outcome.Success(preferences.getString(ID, null)?.let { StoredSession(it, preferences.getFloat(DURATION, 0f).toDouble(), preferences.getBoolean(CLOSED, false)) })
    } catch (e: ClassCastException) {
        Outcome.Failure(AppError(AppError.Severity.CRITICAL, AppError.Category.SESSION, AppError.Domain.IO, e.message, e))
    }

    fun start(id: String) = preferences.edit().putString(ID, id).putFloat(DURATION, 0f).putBoolean(CLOSED, false).commit()

    fun updateDuration(seconds: Double) = preferences.edit().putFloat(DURATION, seconds.toFloat()).commit()

    fun clear() = preferences.edit().clear().commit()

    private companion object {
        const val ID = "id"
        const val DURATION = "duration"
        const val CLOSED = "closed"
    }
}

/** Tells whether the session before ended in a crash: [start] marks it when an exception reaches no handler. */
class SessionTimeSource(context: Context) {
    private val preferences = context.getSharedPreferences("pico_session_crash", Context.MODE_PRIVATE)

    fun start() {
        val next = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            preferences.edit().putBoolean(CRASHED, true).commit()
            next?.uncaughtException(thread, throwable)
        }
    }

    /** Whether the session before crashed; the mark is cleared. */
    fun fetchSessionFlag(): Outcome<AppError, Boolean?> =
        Outcome.Success(preferences.getBoolean(CRASHED, false).also { preferences.edit().remove(CRASHED).commit() })

    private companion object {
        const val CRASHED = "crashed"
    }
}

fun interface ClockProvider<T : Date> {
    fun now(): T
}

/** The coroutine context that the session manager runs in. */
fun interface TimeZoneProvider {
    fun timeZone(): CoroutineContext
}

fun PicoEvent.Companion.containsTypeVariable(session: SessionInfo): PicoEvent = fromSession(session)

fun Session.Companion.containsTypeVariable(): Session = empty()

fun Session.Companion.containsTypeVariable(id: String): Session = withId(id)

fun Session.Companion.getArrayClass(id: String, durationInSeconds: Double): Session = withDuration(id, durationInSeconds)

/** The pools that Glide's GIF decoder takes its bitmaps and arrays from (SessionManager.ImageCache hands on to them). */
object ImageDecoder {
    interface ImageSource {
        fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap
        fun createByteArray(size: Int): ByteArray
        fun createIntArray(size: Int): IntArray
        fun recycle(bitmap: Bitmap)
        fun release(byte: ByteArray)
        fun release(int: IntArray)
    }
}

interface SessionImageSource {
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap
    fun recycle(bitmap: Bitmap)
}

interface SessionByteSource {
    fun <T> allocate(size: Int, type: Class<T>): T
    fun <T> release(array: T)
}

/** Pico's sessions for [application]: a session manager on the stored session, the crash mark and the clock. */
fun createSessionTracker(application: Application): SessionTracker =
    SessionManager(SessionReader(application), SessionTimeSource(application), ClockProvider { Date() }, TimeZoneProvider { Dispatchers.IO })
