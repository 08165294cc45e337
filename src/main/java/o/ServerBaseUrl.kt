package o

/** The events server that the app's server setting names (the tests and the start: the loopback stand-in). */
class ServerBaseUrl(private val url: String) : BaseUrl() {
    override fun baseUrl(): String = url
}
