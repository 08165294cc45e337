package app

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import o.DebugEvent
import o.PropertyMap

/**
 * Timed debug events: [start] notes when an event began; [succeed] and [fail] track it with its
 * duration in milliseconds and the given extra info.
 */
class DebugLogger private constructor(private val track: (DebugEvent) -> Unit) {
    private val startedAt = ConcurrentHashMap<List<String>, Long>()

    fun start(event: DebugEvent, info: PropertyMap?) {
        startedAt[event.categories] = SystemClock.elapsedRealtime()
    }

    fun succeed(event: DebugEvent, info: PropertyMap?) = finish(event, info)

    fun fail(event: DebugEvent, info: PropertyMap?) = finish(event, info)

    private fun finish(event: DebugEvent, info: PropertyMap?) {
        val merged = PropertyMap()
        merged.map.putAll(event.info.map)
        info?.let { merged.map.putAll(it.map) }
        startedAt.remove(event.categories)?.let { merged.map["duration_ms"] = SystemClock.elapsedRealtime() - it }
        track(event.copy(info = merged))
    }

    companion object {
        fun create(track: (DebugEvent) -> Unit): DebugLogger = DebugLogger(track)
    }
}
