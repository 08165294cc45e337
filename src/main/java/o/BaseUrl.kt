/*
 * Sealed choice of API root URLs, with each subtype returning a fixed string.
 */
package o

sealed class BaseUrl {
    abstract fun baseUrl(): String

    object Production : BaseUrl() {

        private val url = "https://events.example"

        override fun baseUrl(): String = url
    }
}
