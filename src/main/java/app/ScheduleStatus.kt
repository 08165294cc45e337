/*
 * Four scheduling states. No behaviour is attached to them here.
 */
package app

enum class ScheduleStatus {
    IGNORED,
    SCHEDULED,
    DEFERRED,
    IMMINENT,
}
