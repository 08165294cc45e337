/*
 * Closed set of backend targets, each a singleton object that holds one fixed base URL string.
 */
package app

sealed class ApiEnvironment {
    abstract val baseUrl: String

    object Production : ApiEnvironment() {
        override val baseUrl = "https://api.backend.example"
    }

    object Staging : ApiEnvironment() {
        override val baseUrl = "https://api.staging.backend.example"
    }
}
