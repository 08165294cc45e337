package o

/**
 * Takes the messages of a log at a named level (o/NoOpLogSink.kt discards them).
 */
interface LogSink {
    fun log(level: String, message: String)
}
