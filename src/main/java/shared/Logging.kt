/*
 * Extends DebugEventTracker with a wrapper that adds a tag in front of the categories and a
 * shorthand for tracking one event. Each kind of NetworkError gets a short type name and a
 * readable description for logs.
 */
package shared

import app.DebugEventTracker
import com.dormevan.base.networking.NetworkError
import o.DebugEvent
import o.PropertyMap

/** A logger that puts [tag] before the categories of every event and hands them to this one. */
fun DebugEventTracker.withTag(tag: String): DebugEventTracker {
    val parent = this
    return object : DebugEventTracker() {
        /**
         * Tags stack outward. base.withTag("pico").withTag("ids") turns categories ["event"] into
         * ["ids", "event"], and the inner wrapper then makes them ["pico", "ids", "event"].
         */
        override fun track(event: DebugEvent) = parent.track(event.copy(categories = listOf(tag) + event.categories))
    }
}

fun DebugEventTracker.log(
    categories: List<String>,
    description: String? = null,
    severity: DebugEvent.Severity = DebugEvent.Severity.INFO,
    info: PropertyMap = PropertyMap()
) = track(DebugEvent(categories, severity, description, info = info))

fun NetworkError<*>.errorType(): String = when (this) {
    is NetworkError.HttpError -> "httpError"
    is NetworkError.Timeout -> "timeout"
    is NetworkError.IOError -> "ioError"
    is NetworkError.JsonParsingError -> "jsonParsingError"
    is NetworkError.Other -> "other"
}

/**
 * An HttpError without a body reads "HTTP 404"; with a body it reads "HTTP 404: " followed by the
 * body.
 */
fun NetworkError<*>.errorDescription(): String = when (this) {
    is NetworkError.HttpError -> "HTTP $code${body?.let { ": $it" } ?: ""}"
    is NetworkError.Timeout -> "Timeout: ${exception.message}"
    is NetworkError.IOError -> "IO error: ${exception.message}"
    is NetworkError.JsonParsingError -> "Unreadable response: ${exception.message}"
    is NetworkError.Other -> "Error: ${exception.message}"
}
