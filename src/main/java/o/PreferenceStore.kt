package o

import android.content.Context
import android.content.SharedPreferences
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The preferences [name] with a cache of the values read and written, as the Oracle store
 * (o.BilinearLVProgram) uses them: it locks the store while it reads or writes a value, and [moshi]
 * reads a value that SharedPreferences has no accessor for.
 */
class PreferenceStore(name: String, context: Context, val moshi: ErrorBodies) {
    /** A value's key: its name in the preferences. */
    data class Key<T>(val name: String)

    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    val cachingEnabled = true

    val cache: MutableMap<Key<*>, Any> = ConcurrentHashMap()

    init {
        synchronized(stores) { stores[this] = Unit }
    }

    fun contains(key: Key<*>): Boolean = preferences.contains(key.name)

    /** [key] was written: the other stores of the same preferences drop their cached value of it, and read the new one. */
    fun <T> notifyChanged(key: Key<T>, value: T) {
        synchronized(stores) { stores.keys.filter { it !== this && it.preferences === preferences } }.forEach { it.cache.remove(key) }
    }

    private companion object {
        val stores = WeakHashMap<PreferenceStore, Unit>()
    }
}
