package app

import android.graphics.Bitmap

/** A bitmap laid over a look's pixels: app.BitmapShaderFilter. */
typealias OnUserEarnedRewardListener = BitmapShaderFilter

/** How much of the bitmap shows over the pixels: the filter's alpha. */
var OnUserEarnedRewardListener.intensity: Float
    get() = alpha
    set(value) {
        alpha = value
    }

fun OnUserEarnedRewardListener.loadBitmap(bitmap: Bitmap) = updateBitmap(bitmap)
