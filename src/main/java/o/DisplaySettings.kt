package o

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import common.ContextProvider

/** How the preview is displayed, kept in the preferences `display`: each change is announced by its key. */
object DisplaySettings {
    private const val SURFACE_VIEW = "surface_view"

    private val changed = MutableLiveData<String>()
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> changed.value = key }
    private var watched: SharedPreferences? = null

    private fun preferences(): SharedPreferences {
        val preferences = ContextProvider.getContext().getSharedPreferences("display", Context.MODE_PRIVATE)
        if (watched !== preferences) {
            watched?.unregisterOnSharedPreferenceChangeListener(listener)
            preferences.registerOnSharedPreferenceChangeListener(listener)
            watched = preferences
        }
        return preferences
    }

    /** The preview on a SurfaceView rather than on a TextureView. */
    fun useSurfaceView(): Boolean = preferences().getBoolean(SURFACE_VIEW, false)

    /** A display option that the preferences switch on ([key]: `stretch`, `letterbox`). */
    fun isSet(key: String): Boolean = preferences().getBoolean(key, false)

    fun changes(): LiveData<String> {
        preferences()
        return changed
    }
}
