package app

import android.content.Context

/**
 * The server the app talks to: the "base_url" of the preferences "server", set on a test machine
 * to its own server, else the production environment.
 */
object ServerSettings {
    fun baseUrl(context: Context): String =
        context.getSharedPreferences("server", Context.MODE_PRIVATE).getString("base_url", null)
            ?: ApiEnvironment.Production.baseUrl
}
