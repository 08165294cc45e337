/*
 * Enumerates five capture stages, whose ordinals follow declaration order with STARTED first.
 */
package app

public enum class CaptureState {
    STARTED,
    PRECAPTURE_STARTED,
    PRECAPTURE_FINISHED,
    CAPTURE_REQUESTED,
    CAPTURE_RECEIVED,
}
