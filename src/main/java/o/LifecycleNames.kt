package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/** A LiveData observer whose callback the features name [getArrayClass]. */
fun interface getId<T> : Observer<T> {
    fun getArrayClass(value: T?)

    override fun onChanged(value: T) = getArrayClass(value)
}

/** LiveData's observe under the name that the light meter calls. */
fun <T> androidx.lifecycle.LiveData<T>.TypeReference(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
