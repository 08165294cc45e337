package common

import androidx.lifecycle.MutableLiveData

/** A value that observers follow (a LiveData), under the names that [AppInfo.KeyedValue] calls. */
open class ObservableValue<T> : MutableLiveData<T>() {
    open fun current(): T? = getValue()

    open fun post(newValue: T?) = postValue(newValue)

    open fun update(newValue: T?) = setValue(newValue)
}

/** The owner that a value is delivered for; no file names a member. */
interface ValueOwner<T>
