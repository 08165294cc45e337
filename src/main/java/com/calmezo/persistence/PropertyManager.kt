package com.calmezo.persistence

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PointF
import androidx.lifecycle.Observer
import com.calmezo.camera.utils.ExposureConfig
import common.ContextProvider
import common.Preference
import o.PersistedProperty
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Keeps the app's registered properties across starts, in the preferences [PREFERENCES]: a property
 * takes the value stored under its key when it is registered, and each new value it takes is stored.
 */
class PropertyManager private constructor() {

    private val stored: MutableSet<PersistedProperty<*>> = Collections.newSetFromMap(IdentityHashMap<PersistedProperty<*>, Boolean>())

    /** Gives [property] its stored value, if any, and stores its values from now on. */
    fun <T : Any> TypeReference(property: PersistedProperty<T>) {
        preferences().getString(property.key, null)?.let { property.value = decode(it, property.defaultValue) }
        if (stored.add(property)) {
            property.observeForever(Observer { value -> preferences().edit().putString(property.key, encode(value)).apply() })
        }
    }

    private fun preferences(): SharedPreferences = ContextProvider.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun encode(value: Any): String = when (value) {
        is PointF -> "${value.x},${value.y}"
        is ExposureConfig -> "${value.aperture},${value.iso},${value.shutterSpeed}"
        is Int, is Boolean, is String -> value.toString()
        else -> throw IllegalArgumentException("No stored form for ${value.javaClass.name}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> decode(text: String, like: T): T {
        val parts = text.split(',')
        return when (like) {
            is PointF -> PointF(parts[0].toFloat(), parts[1].toFloat())
            is ExposureConfig -> ExposureConfig(parts[0].toFloat(), parts[1].toInt(), parts[2].toLong())
            is Int -> text.toInt()
            is Boolean -> text.toBoolean()
            is String -> text
            else -> throw IllegalArgumentException("No stored form for ${like.javaClass.name}")
        } as T
    }

    companion object {
        const val PREFERENCES = "properties"

        private val instance = PropertyManager()

        @JvmStatic
        fun TypeReference(): PropertyManager = instance

        /** The settings' form of [TypeReference]: a setting that is observed is kept across starts as a property is. */
        @JvmStatic
        fun getPreferences(): Preferences = Preferences

        object Preferences {
            fun observe(preference: Preference.StringPreference) = instance.TypeReference(preference)
        }
    }
}
