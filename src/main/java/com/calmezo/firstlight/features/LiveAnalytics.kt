package com.calmezo.firstlight.features

import android.graphics.Color
import android.graphics.PointF
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The exposure aids drawn over the preview (false colour, highlight warning, contour bands and
 * the spot meter): whether they show and with which settings.
 */
object LiveAnalytics : DefaultLifecycleObserver {
    private val enabled = MutableLiveData(false)
    private val bandCount = MutableLiveData(0)
    private val mode = MutableLiveData(Mode.OFF)
    private val highlightColor = MutableLiveData(OverlayColor.RED)
    private val lowColor = MutableLiveData(OverlayColor.BLUE)
    private val highColor = MutableLiveData(OverlayColor.RED)
    private val highlightAmount = MutableLiveData(0.5f)
    private val opacity = MutableLiveData(0.5f)
    private val highlightLevel = MutableLiveData(0.95f)
    private val lowThreshold = MutableLiveData(0.05f)
    private val highThreshold = MutableLiveData(0.95f)
    private var bandsActive = false

    fun enabledData(): LiveData<Boolean> = enabled
    /** The spot meter's point: the exposure's spot metering point, which the light meter reads. */
    fun spotPositionData(): LiveData<PointF> = ExposureFeature.spotPointData()

    /** Where the preview's inset picture shows: at the spot meter's point. */
    fun pipPosition(): PointF = ExposureFeature.spotPoint()
    fun bandCountData(): LiveData<Int> = bandCount
    fun modeData(): LiveData<Mode> = mode
    fun highlightColorData(): LiveData<OverlayColor> = highlightColor
    fun lowColorData(): LiveData<OverlayColor> = lowColor
    fun highColorData(): LiveData<OverlayColor> = highColor
    fun highlightAmountData(): LiveData<Float> = highlightAmount
    fun opacityData(): LiveData<Float> = opacity
    fun highlightLevelData(): LiveData<Float> = highlightLevel
    fun lowThresholdData(): LiveData<Float> = lowThreshold
    fun highThresholdData(): LiveData<Float> = highThreshold

    /** The aid drawn over the preview ([Mode.OFF]: none); the aids show while one is chosen (first, so that the mode finds them). */
    fun applyMode(mode: Mode) {
        enabled.value = mode != Mode.OFF
        this.mode.value = mode
    }

    /** [applyMode] under the settings' other names for it. */
    fun setDisplayMode(mode: Mode) = applyMode(mode)

    fun setOverlayMode(mode: Mode) = applyMode(mode)

    /** The level (0 to 1) from which the highlights' aid marks a pixel. */
    fun setLevel(level: Float) {
        highlightLevel.value = level
    }

    /** The level (0 to 1) from which false colour marks a pixel as high. */
    fun setThreshold(threshold: Float) {
        highThreshold.value = threshold
    }

    /** How strongly (0 to 1) the aids cover the preview: the overlay's opacity. */
    fun setIntensity(intensity: Float) {
        opacity.value = intensity
    }

    fun startBands() {
        bandsActive = true
    }

    fun stopBands() {
        bandsActive = false
    }

    /** The bands drawn while they run, else none. */
    fun bandCount(): Int = if (bandsActive) bandCount.value ?: 0 else 0

    /** The contour threshold follows the overlay's opacity: the more opaque, the lower. */
    fun bandThreshold(): Float = 1f - (opacity.value ?: 0f)

    enum class Mode {
        OFF,
        FALSE_COLOR,
        HIGHLIGHTS
    }

    enum class OverlayColor(private val color: Int) {
        NONE(Color.TRANSPARENT),
        RED(Color.RED),
        BLUE(Color.BLUE),
        GREEN(Color.GREEN);

        fun colorValue(): Int = color
    }
}
