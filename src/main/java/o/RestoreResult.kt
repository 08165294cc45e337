/*
 * Outcomes of a restore: connection error, restored, or nothing to restore.
 */
package o

enum class RestoreResult {
    CONNECTION_ERROR,
    RESTORED,
    NOTHING_TO_RESTORE,
}
