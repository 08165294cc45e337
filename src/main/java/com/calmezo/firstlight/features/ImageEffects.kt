package com.calmezo.firstlight.features

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The film look applied to the preview and the pictures. */
object ImageEffects : DefaultLifecycleObserver {
    private val applied = MutableLiveData(Effect.OFF)

    /** The look in force. */
    fun currentEffect(): LiveData<Effect> = applied

    fun applyEffect(effect: Effect) {
        applied.value = effect
    }

    /** OFF, the two films, and the sample that stands for a look still being chosen. */
    enum class Effect {
        OFF,
        F_JPG,
        F_RAW,
        SAMPLE
    }

    /** The grain added to a picture. */
    enum class Grain {
        OFF
    }

    /** The darkening of a picture's corners. */
    enum class Vignette {
        OFF
    }
}
