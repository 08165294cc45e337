/*
 * LogSink that discards every message, whatever its level.
 */
package o

object NoOpLogSink : LogSink {
    override fun log(level: String, message: String) {
        // No-op
    }
}
