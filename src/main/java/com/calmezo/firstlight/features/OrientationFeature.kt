package com.calmezo.firstlight.features

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.OrientationSensorView

/**
 * The way the device is held, which the camera screen's controls turn with: the accelerometer's
 * rotation (app.OrientationSensorView) to the nearest quarter turn; lying too flat to tell keeps
 * the last one. The camera screen starts it while it is resumed.
 */
class OrientationFeature(context: Context) : OrientationSensorView(context) {
    private val orientation = MutableLiveData(Orientation.PORTRAIT)

    fun orientation(): LiveData<Orientation> = orientation

    override fun onValueChanged(orientation: Int) {
        if (orientation < 0) return
        this.orientation.value = Orientation.values().first { it.degrees == (orientation + 45) / 90 % 4 * 90 }
    }

    override fun onFlagChanged(flagged: Boolean) = Unit

    /** The device's turn clockwise from upright, in degrees. */
    enum class Orientation(val degrees: Int) {
        PORTRAIT(0),
        REVERSE_LANDSCAPE(90),
        REVERSE_PORTRAIT(180),
        LANDSCAPE(270)
    }
}
