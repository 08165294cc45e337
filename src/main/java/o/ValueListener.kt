package o

import androidx.lifecycle.Observer

/** An observer of a LiveData (androidx Observer), which takes each value as [onValue]. */
interface ValueListener : Observer<Any?> {
    fun onValue(obj: Any?)

    override fun onChanged(value: Any?) = onValue(value)
}
