package o

import androidx.lifecycle.Observer

/** An observer of a LiveData (androidx Observer), which takes each value as [getArrayClass]. */
interface isAEIsoPrioritySupported<T> : Observer<T> {
    fun getArrayClass(obj: Any?)

    override fun onChanged(value: T) = getArrayClass(value)
}
