/*
 * Stores one boolean flag under a single preference key, with suspend accessors that move onto
 * ModuleSource.dispatcher before touching storage. The key name is built once, at construction, by
 * passing fixed char arrays and values read from ViewConfiguration through decrypt. Reads and
 * writes both lock on the shared PreferenceStore, so the in-memory cache and the preferences file
 * are updated and read under the same monitor. A read returns a cached Boolean when one exists,
 * otherwise the stored preference, and gives false when the key is absent.
 */
package o

import android.view.ViewConfiguration
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

/**
 * A boolean FlagSource backed by preferences.
 */
class PreferenceFlag(prefStore: PreferenceStore) : FlagSource {
  private val store: PreferenceStore = prefStore
  private val key: PreferenceStore.PreferenceKey<Boolean>

  fun currentStore(): PreferenceStore {
    return store
  }

  init {
    val arrayOfChar = charArrayOf('\u9f6f', '\u56aa', '\u3869', '\u765c')
    val i: Int = 1915665456 + (ViewConfiguration.getScrollBarFadeDuration() shr 16)
    val arrayOfChar1 = charArrayOf('\u304f', '\u2ebc', '\u7072', '\u0eac')
    val c = ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 44144).toChar()
    val arrayOfChar2 = charArrayOf(
        '\ua152', '\u62ea', '\u10fd', '\u1469', '\u810d', '\ud220', '\u95b9', '\ue7d5', '\uc60a',
        '\u1f1b', '\ud854', '\ud7f9', '\u6725', '\ufd1c', '\ubca8', '\u395e', '\u33ff'
    )
    val arrayOfObject = arrayOfNulls<Any>(1)
    // decrypt hands back its result through the one-slot array rather than a return value, so slot
    // 0 must be filled before the cast below.
    decrypt(arrayOfChar, i, arrayOfChar1, c, arrayOfChar2, arrayOfObject)
    (arrayOfObject[0] as String).intern().let { key = PreferenceStore.PreferenceKey(it) }
  }

  override suspend fun setTrue() {
    withContext(ModuleSource.dispatcher) { write(true) }
  }

  override suspend fun setFalse() {
    withContext(ModuleSource.dispatcher) { write(false) }
  }

  override suspend fun reset() {
    write(false)
  }

  override suspend fun get(): Boolean {
    return withContext(ModuleSource.dispatcher) { read() }
  }

  private fun write(value: Boolean) {
    val store = currentStore()
    val key = key
    // Locking on the store object makes this write wait for read, and for any other code
    // synchronizing on the same store.
    synchronized(store) {
      if (store.cacheEnabled) {
        store.cache[key] = value
      }
      val prefs = store.prefs
      val editor = prefs.edit()
      editor.putBoolean(key.name, value)
      editor.apply()
      store.putCache(key, value)
    }
  }

  private fun read(): Boolean {
    val store = currentStore()
    val key = key
    var ret: Boolean? = null
    synchronized(store) {
      // If the key is missing from the store, ret stays null and the method returns false.
      if (store.containsKey(key)) {
        if (store.cacheEnabled) {
          val cached = store.cache[key]
          // Only a Boolean cache entry ends the read early; a cached value of any other type falls
          // through to a fresh lookup.
          if (cached is Boolean) {
            return cached
          }
        }
        val name = key.name
        val loader = PreferenceLoader(store, name)
        // Typed preferences are read directly; anything else is decoded from its JSON string
        val type: KClass<*> = Boolean::class
        // With type set to Boolean::class, the value comes from getBoolean with a default of
        // false.
        val value: Boolean? = when (type) {
          Boolean::class -> store.prefs.getBoolean(name, false)
          Int::class -> store.prefs.getInt(name, 0) as Boolean
          Long::class -> store.prefs.getLong(name, 0L) as Boolean
          Float::class -> store.prefs.getFloat(name, 0.0f) as Boolean
          String::class -> store.prefs.getString(name, "") as Boolean
          else -> loader.loadValue() as Boolean?
        }
        // A null result is not cached, so the next read repeats the lookup.
        if (store.cacheEnabled && value != null) {
          store.cache[key] = value
        }
        ret = value
      }
    }
    return ret ?: false
  }

  companion object {
    private var seedA = 0

    private var seedB = 8528753819409620847L

    private var seedC = '\u0000'

    /**
     * Works on clones of a and b, so the caller's arrays are left unchanged. Each output char
     * comes from a running mix of A and b1, XORed with the matching char of p and the companion
     * seeds. The whole pass holds CipherState.lock because the loop index and mixed value are kept
     * in shared CipherState fields.
     */
    private fun decrypt(a: CharArray, offset: Int, b: CharArray, c1: Char, p: CharArray, Q: Array<Any?>) {
      val result = synchronized(CipherState.lock) {
        val A = b.clone()
        val b1 = a.clone()
        A[0] = (c1.code xor A[0].code).toChar()
        b1[2] = b1[2] + offset
        val o = CharArray(p.size)
        CipherState.index = 0
        while (CipherState.index < o.size) {
          val c2 = (CipherState.index + 2) % 4
          val n = (CipherState.index + 3) % 4
          CipherState.mixed = ((A[CipherState.index % 4].code * 32718 + b1[c2].code) % 65535).toChar()
          b1[n] = ((A[n].code * 32718 + b1[c2].code) / 65535).toChar()
          A[n] = CipherState.mixed
          o[CipherState.index] = (A[n].code.toLong() xor p[CipherState.index].code.toLong() xor seedB xor
              seedA.toLong() xor seedC.code.toLong()).toInt().toChar()
          CipherState.index++
        }
        String(o)
      }
      Q[0] = result
    }
  }
}
