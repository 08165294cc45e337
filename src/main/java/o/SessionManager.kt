/*
 * Tracks the session lifecycle. startSession collects phase values through SessionPhaseCollector,
 * which calls startPhase on START and endSession on END. startPhase reports any unclosed stored
 * session before the first start is recorded, stores and emits a session_start event, and launches
 * a ticker that writes elapsed seconds to the repository each second. endSession stops that
 * ticker, emits session_end with the elapsed time and clears stored state. currentSession answers
 * from the in-memory snapshot when there is one, otherwise from the repository.
 */
package o

import android.graphics.Bitmap
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.internal.PicoBaseInfo.Session
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Date

class SessionManager(
    private val repository: SessionReader,
    private val timeSource: SessionTimeSource,
    private val clock: ClockProvider<out Date>,
    timeZoneProvider: TimeZoneProvider
) : SessionTracker {
    private var lifecycleJob: Job? = null
    private var activeSession: SessionSnapshot? = null
    private var tickerJob: Job? = null
    private var listener: SessionTracker.SessionListener? = null
    private var started = false
    private val mutex: Mutex = Mutex()
    private val scope: CoroutineScope =
        CoroutineScope(timeZoneProvider.timeZone())

    init {
        // The time source starts at construction, so it is already running before
        // finishStoredSession asks it for the session flag.
        timeSource.start()
    }

    /**
     * Adapts optional bitmap and array sources to ImageDecoder.ImageSource: array requests fall
     * back to fresh allocations when arraySource is null, while bitmap calls dereference
     * bitmapSource with !! and throw if it is null.
     */
    class ImageCache : ImageDecoder.ImageSource {
        private constructor()

        constructor(
            bitmapSource: SessionImageSource?,
            arraySource: SessionByteSource?
        ) {
            this.bitmapSource = bitmapSource
            this.arraySource = arraySource
        }

        private var bitmapSource: SessionImageSource? = null
        private var arraySource: SessionByteSource? = null

        override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap =
            bitmapSource!!.createBitmap(width, height, config)

        override fun createByteArray(size: Int): ByteArray =
            arraySource?.allocate(size, ByteArray::class.java) ?: ByteArray(size)

        override fun createIntArray(size: Int): IntArray =
            arraySource?.allocate(size, IntArray::class.java) ?: IntArray(size)

        override fun recycle(bitmap: Bitmap) {
            bitmapSource!!.recycle(bitmap)
        }

        override fun release(byte: ByteArray) {
            arraySource?.release(byte)
        }

        override fun release(int: IntArray) {
            arraySource?.release(int)
        }
    }

    override suspend fun currentSession(): Outcome<AppError, Session> {
        val snapshot = activeSession
        if (snapshot != null) {
            // A live session is answered from memory with its key and elapsed seconds, e.g. a
            // start 2500 ms ago gives 2.5.
            return Outcome.Success(
                Session.getArrayClass(
                    snapshot.key,
                    (clock.now().time - snapshot.date.time) / 1000.0
                )
            )
        }
        // With no live session, the stored record is used, and a load failure is returned
        // unchanged.
        val result = repository.load()
        return when (result) {
            is Outcome.Failure -> result
            is Outcome.Success -> {
                val stored = result.value
                // A stored record supplies its id; without one, containsTypeVariable is called
                // with no arguments.
                val session = if (stored != null) {
                    Session.containsTypeVariable(stored.id)
                } else {
                    Session.containsTypeVariable()
                }
                Outcome.Success(session)
            }
        }
    }

    override fun setListener(listener: SessionTracker.SessionListener) {
        this.listener = listener
    }

    override fun startSession(map: SessionMap) {
        // Cancels any earlier phase collection so one collector drives startPhase and endSession;
        // cancel does not wait for the old job to finish.
        lifecycleJob?.cancel()
        lifecycleJob = scope.launch {
            asPhaseFlow(map.phases()).collect(SessionPhaseCollector(this@SessionManager))
        }
    }

    internal suspend fun startPhase() {
        // The mutex makes concurrent starts run finishStoredSession at most once before started
        // becomes true.
        mutex.withLock {
            if (!started) {
                finishStoredSession()
                started = true
            }
        }
        val event = PicoEvent.Companion.containsTypeVariable(SessionInfo("session_start"))
        repository.start(event.id)
        listener?.onEvent(event)
        // This start time feeds currentSession, the ticker and endSession.
        activeSession = SessionSnapshot(event.id, clock.now())
        // Stores the elapsed session time once per second while a session is active.
        tickerJob = scope.launch {
            while (true) {
                delay(1000L)
                // Copied to a local so the null check and the use see the same snapshot even if
                // endSession clears the field meanwhile.
                val session = activeSession
                if (session != null) {
                    // Stores seconds since start, e.g. 3000 ms after start writes 3.0.
                    repository.updateDuration(sessionElapsed(session.date))
                }
            }
        }
    }

    // Reports the stored session as ended, unless it is missing or already closed.
    private suspend fun finishStoredSession() {
        val result = repository.load()
        if (result is Outcome.Failure || result !is Outcome.Success) {
            return
        }
        val stored = result.value
        if (stored == null || stored.isClosed) {
            return
        }
        val flagResult = timeSource.fetchSessionFlag()
        // A failed flag fetch counts the same as false, so the ending is reported with false as
        // the third argument.
        val flag = if (flagResult is Outcome.Success) flagResult.value else null
        val data = if (flag == true) {
            SessionInfo("session_end", stored.id, true, stored.duration)
        } else {
            SessionInfo("session_end", stored.id, false, stored.duration)
        }
        listener?.onEvent(PicoEvent.Companion.containsTypeVariable(data))
        // Clearing after the report stops the same stored session from being reported again.
        repository.clear()
    }

    internal suspend fun endSession() {
        // With no active session this returns without an event, so a repeated END is ignored.
        val session = activeSession ?: return
        // Joining waits for the ticker to stop, so no duration write can land after the clear
        // below.
        tickerJob?.cancelAndJoin()
        tickerJob = null
        // The end event is built only when a listener is set, but the repository is cleared and
        // the snapshot dropped either way.
        listener?.let { sessionListener ->
            val elapsed =
                (clock.now().time - session.date.time) / 1000.toDouble()
            sessionListener.onEvent(PicoEvent.Companion.containsTypeVariable(
                SessionInfo("session_end", session.key, false, elapsed)
            ))
        }
        this.repository.clear()
        this.activeSession = null
    }

    /**
     * Milliseconds between now and date divided by 1000 as a double; 1500 ms yields 1.5.
     */
    fun sessionElapsed(date: Date): Double =
        ((clock.now().time - date.time) / 1000.toDouble())
}
