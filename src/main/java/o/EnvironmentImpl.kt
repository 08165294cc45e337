/*
 * Provides the environment values: a fixed encoded token, a base URL chosen once at construction
 * from the config's legacy setting, and the old-user flag passed in by AppConfig. The optional
 * flag and program hooks return null.
 */
package o

class EnvironmentImpl constructor(extras: AppConfig, isOldUser: Boolean) : ConfigBase.Environment {

    private val token = "/0TuYyiIrzVUs6T8M3VxZGk+ZFhn5t+gqRKGbd7cxI9QYrWT6eNmPZXyZFQpaBqNeLi8ib/gg1ch+Qv8cluAyA=="

    // Legacy configurations talk to the preproduction backend.
    private val baseUrl =
        if (!extras.isLegacy()) {
            "https://api.example"
        } else {
            "https://preproduction.api.example"
        }

    private val oldUser = isOldUser

    override fun token(): String = token

    override fun baseUrl(): String = baseUrl

    override fun isOldUser(): Boolean = oldUser

    override fun flagOrNull(): Boolean? = null

    override fun programOrNull(): LVProgram? = null

}
