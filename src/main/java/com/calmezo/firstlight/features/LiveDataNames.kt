package com.calmezo.firstlight.features

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/* LiveData's members under the names that the exposure feature calls them by. */

internal fun <T> LiveData<T>.getComponentType(): T? = value

internal fun <T> LiveData<T>.TypeReference(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

internal fun <T> LiveData<T>.createSpecializedTypeReference(observer: Observer<in T>) = removeObserver(observer)

internal fun <T> MutableLiveData<T>.getArrayClass(value: T) {
    this.value = value
}

