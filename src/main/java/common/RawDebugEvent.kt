package common

/** A debug event as the app logs it, before spidersense adds its id, time and device info. */
class RawDebugEvent(
    val severity: Severity,
    val categories: List<String>,
    val description: String?,
    val errorCode: String?,
    val extra: Extra
) {
    class Extra(val info: Map<String, Any?>)

    enum class Severity { CRITICAL, ERROR, WARNING, INFO }
}

/** Where spidersense takes an event's id, time, extras and device info from. */
interface EventSource {
    fun eventId(): String
    fun timestamp(): Double
    fun extras(): Map<String, Any?>
    fun deviceInfo(): DeviceInfo

    interface DeviceInfo {
        fun appVersion(): String
        fun buildNumber(): String
        fun deviceLabel(): String
        fun osVersion(): String
        fun locale(): String
        fun region(): String
    }
}
