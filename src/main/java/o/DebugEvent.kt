/*
 * Carries one debug event: categories, a severity defaulting to INFO, optional texts and a
 * property map.
 */
package o

data class DebugEvent constructor(
    val categories: List<String>,
    val severity: Severity = Severity.INFO,
    val description: String? = null,
    val errorCode: String? = null,
    val info: PropertyMap = PropertyMap()
) {
    enum class Severity {
        CRITICAL, ERROR, WARNING, INFO
    }
}
