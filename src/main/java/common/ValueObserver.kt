package common

import androidx.lifecycle.Observer

/** An observer of a LiveData (androidx Observer), which takes each value as [onValue]. */
interface ValueObserver : Observer<Any?> {
    fun onValue(obj: Any?)

    override fun onChanged(value: Any?) = onValue(value)
}
