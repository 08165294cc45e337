package com.calmezo.firstlight.features

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The live histogram over the preview: whether it shows. */
object HistogramFeature : DefaultLifecycleObserver {
    private val visible = MutableLiveData(false)

    fun visibility(): LiveData<Boolean> = visible
}
