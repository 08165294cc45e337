package com.calmezo.firstlight.features

/**
 * The function that the camera's custom button gives (its callers: the custom functions' list,
 * o/ItemSelectedHandler.kt and o/AdapterGate.java, and the table o.FeatureOrdinals): the one chosen
 * last, none at first.
 */
object CustomFunction {
    private var function: Type? = null

    fun select(function: Type) {
        this.function = function
    }

    fun current(): Type? = function

    enum class Type { ASPECT_RATIO, CAPTURE_FORMAT, FLASH, GRID, PRO, LEVEL, COUNTDOWN, ANAMORPHIC, GPS, HDR, EXTRA }

    /** What the custom functions' list shows of a function. */
    class State
}
