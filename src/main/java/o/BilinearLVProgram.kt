/*
 * Keeps one string setting under the key "Setup" in a PreferenceStore named "Oracle". The getter
 * serves the store's cache first and otherwise reads SharedPreferences, caching what it finds.
 * saveSetup fires onValueChanged, then updates the cache, writes the preference and notifies the
 * store. Both paths lock on the same store.
 */
package o

import android.content.Context
import java.io.IOException
import kotlin.reflect.KClass

class BilinearLVProgram(context: Context) {
    companion object {
        private val setupKey = PreferenceStore.Key<String>("Setup")
    }

    val setup: String?
        get() {
            val store = preferenceStore
            val key = setupKey
            // Holding the lock across lookup, read and cache fill keeps saveSetup from changing
            // the cache midway through a read.
            synchronized(store) {
                if (!store.contains(key)) {
                    return null
                }
                // A cache entry that is absent or not a String falls through to a fresh
                // SharedPreferences read.
                if (store.cachingEnabled) {
                    val cached = store.cache[key] as? String
                    if (cached != null) {
                        return cached
                    }
                }
                val name = key.name
                // Decodes the stored JSON for types without a direct SharedPreferences accessor
                val decodeStored: () -> String? = {
                    try {
                        store.preferences.getString(name, "")?.let {
                            store.moshi.adapter(String::class.java).fromJson(it)
                        }
                    } catch (e: IOException) {
                        null
                    }
                }
                // Picks the SharedPreferences accessor matching the value type
                val type: KClass<*> = String::class
                // type is fixed to String::class, so this picks getString with default "".
                val value: String? = when (type) {
                    Boolean::class -> store.preferences.getBoolean(name, false) as String
                    Int::class -> store.preferences.getInt(name, 0) as String
                    Long::class -> store.preferences.getLong(name, 0L) as String
                    Float::class -> store.preferences.getFloat(name, 0.0f) as String
                    String::class -> store.preferences.getString(name, "") as String
                    else -> decodeStored()
                }
                // Only non-null results are cached, so a null read is repeated on the next call.
                if (store.cachingEnabled && value != null) {
                    store.cache[key] = value
                }
                return value
            }
        }

    private val preferenceStore = PreferenceStore("Oracle", context, moshi())

    /**
     * Defaults to a no-op.
     */
    var onValueChanged: (String) -> Unit = { _ -> }

    fun saveSetup(s: String) {
        // This runs before the cache and preferences change, so reading setup inside the callback
        // still returns the old value.
        onValueChanged(s)

        val store = preferenceStore
        val key = setupKey
        synchronized(store) {
            if (store.cachingEnabled) {
                store.cache[key] = s
            }
            val name = key.name
            val editor = store.preferences.edit()
            editor.putString(name, s)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so notifyChanged follows a visible write.
            editor.apply()
            store.notifyChanged(key, s)
        }
    }
}
