package com.calmezo.firstlight.features

/** The functions that the camera's custom button can give (the table o.FeatureOrdinals numbers them). */
object CustomFunction {
    enum class Type { ASPECT_RATIO, CAPTURE_FORMAT, FLASH, GRID, PRO, LEVEL, COUNTDOWN, ANAMORPHIC, GPS, HDR, EXTRA }
}
