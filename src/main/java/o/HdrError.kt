/*
 * Models the failures a graphics fetch can report: four singleton cases and a server case that
 * carries response details. Each case can be turned into a property map keyed by "type".
 */
package o

sealed class HdrError {
    // Describes this error as a property map: its "type" plus, for server errors, the response details.
    fun toPropertyMap(): PropertyMap {
        val properties = PropertyMap()
        when (this) {
            is Server -> {
                properties.put("type", "Server")
                properties.put("httpCode", httpCode)
                // A null code or message is left out rather than stored, so Server(500, null,
                // null) gives only type and httpCode.
                errorCode?.let { properties.put("errorCode", it) }
                errorMessage?.let { properties.put("errorMessage", it) }
            }
            Connectivity -> properties.put("type", "Connectivity")
            Parsing -> properties.put("type", "Parsing")
            Persistence -> properties.put("type", "Persistence")
            Unknown -> properties.put("type", "Unknown")
        }
        return properties
    }

    object Persistence : HdrError()

    object Parsing : HdrError()

    object Connectivity : HdrError()

    object Unknown : HdrError()

    /**
     * This is the only case that carries data, and toPropertyMap writes each of its fields under
     * its own name.
     */
    data class Server(
        val httpCode: Int,
        val errorCode: Int?,
        val errorMessage: String?
    ) : HdrError()
}
