package com.calmezo.camera.utils

/** One exposure: the lens's aperture, the ISO and the shutter time in nanoseconds. */
data class ExposureConfig(val aperture: Float, val iso: Int, val shutterSpeed: Long)
