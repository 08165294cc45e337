/*
 * Two-valued flag telling whether something was detected or not.
 */
package app

enum class DetectionState{
    NOT_DETECTED,
    DETECTED
}
