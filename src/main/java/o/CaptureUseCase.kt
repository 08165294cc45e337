/*
 * Enumerates four capture use cases: preview, still capture and two recording modes.
 */
package o

public enum class CaptureUseCase {
    PREVIEW,
    STILL_CAPTURE,
    RECORD,
    RECORD_HS
}
