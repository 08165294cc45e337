/*
 * Lazily opens a private SharedPreferences file and holds a callback, a listener, a preference
 * screen and a ToggleableCallback that callers assign directly. Once defaultHolder is set,
 * getSharedPreferences returns null instead of the file. ToggleableCallback keeps a copy-on-write
 * list of components and an enabled flag, and dispatchAll calls TypeReference on each component.
 */
package app

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceScreen
import o.`R$color`
import java.util.concurrent.CopyOnWriteArrayList

class PreferencesHolder(context: Context) {
  /**
   * For example, a package com.example gives the file name com.example_preferences.
   */
  private var prefsName: String = StringBuilder().append(context.packageName).append("_preferences").toString()

  private var preferences: SharedPreferences? = null

  private val context: Context = context

  internal var listener: Listener? = null

  @JvmField
  var callback: Callback? = null

  @JvmField
  var defaultHolder: ToggleableCallback? = null

  @JvmField
  var screen: PreferenceScreen? = null

  internal var reference: Reference? = null

  fun getSharedPreferences(): SharedPreferences? {
    // A non-null defaultHolder blocks access even when preferences was opened earlier.
    if (this.defaultHolder != null) {
      return null
    }

    if (this.preferences == null) {
      val context = context
      this.preferences =
          context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE)
    }

    return this.preferences
  }

  interface Callback {
    fun onEvent(): Boolean
  }

  abstract class Listener {
    abstract fun shouldHandle(): Boolean

    abstract fun shouldNotify(): Boolean
  }

  abstract class ToggleableCallback {
    private var isEnabled: Boolean

    private var pvtReferencesList: CopyOnWriteArrayList<`R$color`>? = null

    /**
     * This constructor leaves the list null, so add, remove and dispatchAll throw through the !!
     * unless the Boolean constructor was used.
     */
    constructor() {
      this.pvtReferencesList = null
      this.isEnabled = false
    }

    constructor(enableOnRegister: Boolean) {
      // A copy-on-write list lets dispatchAll iterate over a snapshot while components are added
      // or removed.
      this.pvtReferencesList = CopyOnWriteArrayList<`R$color`>()
      this.isEnabled = enableOnRegister
    }

    open fun add(component: `R$color`) {
      pvtReferencesList!!.add(component)
    }

    open fun isEnabled(): Boolean {
      return isEnabled
    }

    open fun dispatchAll() {
      pvtReferencesList!!.forEach {
        it.TypeReference()
      }
    }

    open fun remove(component: `R$color`) {
      pvtReferencesList!!.remove(component)
    }

    open fun setEnabled(newState: Boolean) {
      isEnabled = newState
    }

    abstract fun handle()
  }

  interface Reference
}
