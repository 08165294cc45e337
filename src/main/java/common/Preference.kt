package common

import o.PersistedProperty

/** The app's settings: values that the settings' controls choose, kept across starts once observed by PropertyManager. */
object Preference {
    /** A text setting under [key], [defaultValue] until one is chosen. */
    class StringPreference(key: String, defaultValue: String) : PersistedProperty<String>(key, defaultValue)
}
