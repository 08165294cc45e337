package o

import android.os.Looper
import androidx.lifecycle.MutableLiveData as ObservableValue
import kotlin.reflect.KProperty as Property

class MainThreadValue<T : Any>(lastValue: T) : ObservableValue<T>() {
    private var value = lastValue

    // Stays true until the first setValue call, so that call is dispatched even if the value is unchanged
    private var isInitial = true

    init {
        postValue(lastValue)
    }

    operator fun setValue(thisRef: Any?, property: Property<*>, value: T) {
        if (this.value == value && !isInitial) {
            return
        }

        isInitial = false
        this.value = value

        // Set directly on the main thread, post from any other thread
        when (Looper.myLooper()) {
            Looper.getMainLooper() -> setValue(value)
            else -> postValue(value)
        }
    }

    /**
     * Returns the cached value at once, even while a posted update is still pending.
     */
    operator fun getValue(thisRef: Any?, property: Property<*>) = value

    /**
     * Both overrides refresh the cached value first, so getValue and the equality check also see
     * values pushed through the base API directly.
     */
    override fun postValue(value: T) {
        this.value = value
        super.postValue(value)
    }

    override fun setValue(value: T) {
        this.value = value
        super.setValue(value)
    }
}
