package oracle

import android.content.Context

/** Keeps the last setup the server sent, as raw JSON, in the preferences "Oracle". */
internal class OracleStore(context: Context) {
    private val preferences = context.getSharedPreferences("Oracle", Context.MODE_PRIVATE)

    var onRawSetupChanged: (String) -> Unit = {}

    var rawSetup: String?
        get() = preferences.getString(SETUP_KEY, null)
        set(value) {
            if (value != null) {
                onRawSetupChanged(value)
            }
            preferences.edit().putString(SETUP_KEY, value).apply()
        }

    private companion object {
        const val SETUP_KEY = "Setup"
    }
}
