package o

import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import kotlin.reflect.KProperty

/**
 * A value of the app's state under [key], starting at [defaultValue]; com.calmezo.persistence.PropertyManager
 * keeps the ones registered with it across starts. A write of the value it holds already changes nothing.
 */
open class PersistedProperty<T : Any>(val key: String, val defaultValue: T) : MediatorLiveData<T>(defaultValue) {

    constructor(key: String, defaultValue: T, marker: Byte) : this(key, defaultValue)

    /** Writes [value] as [property]: at once on the main thread, else posted to it. */
    fun getComponentType(property: KProperty<*>, value: T) {
        if (value == this.value) return
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    /** The value, as the property that it is delegated to. */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value ?: defaultValue

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = getComponentType(property, value)
}

