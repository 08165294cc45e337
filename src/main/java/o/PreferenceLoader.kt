/*
 * Reads the preference stored under key as a string and converts it to a Boolean with the store's
 * Moshi adapter. It returns null when the string is null or when parsing throws IOException.
 */
package o

import java.io.IOException

/**
 * Helper for loading a JSON-encoded value from preferences.
 */
internal class PreferenceLoader(
    private val store: PreferenceStore,
    private val key: String
) : ValueSupplier {
  override fun loadValue(): Any? {
    return try {
      val rawPref = store.prefs.getString(key, "")
      if (rawPref != null) {
        store.moshi.adapter(
            Boolean::class.java, JsonAnnotations.NONE, null
        ).fromJson(rawPref)
      } else {
        null
      }
    } catch (e: IOException) {
      // Intentionally silent
      null
    }
  }
}
