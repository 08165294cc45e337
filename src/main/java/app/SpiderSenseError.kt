/*
 * Describes a failure: the component that failed, its category and severity, a message, and an
 * optional cause.
 */
package app

data class SpiderSenseError(
    val failingComponent: String,
    val type: ErrorType,
    val severity: Severity,
    val description: String,
    val throwable: Throwable?,
) {
    enum class ErrorType {
        IO,
        NETWORK,
        OTHER,
    }

    enum class Severity {
        CRITICAL,
        WARNING,
        NOTICE,
    }
}
