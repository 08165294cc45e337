package app

import androidx.lifecycle.MutableLiveData

/** Whether the app has started (MainActivity's startup screen reported it ready); the pictures' screens wait for it. */
object AppState {
    val ready = MutableLiveData(false)

    fun isReady(): Boolean = ready.value == true
}
