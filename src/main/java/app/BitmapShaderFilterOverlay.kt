package app

import android.graphics.Bitmap

/* A bitmap laid over a look's pixels (app.BitmapShaderFilter): its strength and its bitmap, as the preset effect sets them. */

/** How much of the bitmap shows over the pixels: the filter's alpha. */
var BitmapShaderFilter.intensity: Float
    get() = alpha
    set(value) {
        alpha = value
    }

fun BitmapShaderFilter.loadBitmap(bitmap: Bitmap) = updateBitmap(bitmap)
