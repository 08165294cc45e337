package com.calmezo.filters.cubiform

import android.graphics.Bitmap

import common.MathUtils

const val AUTO_SAMPLING_MODE_AUTO = 0
const val AUTO_SAMPLING_MODE_GREEN = 1
const val AUTO_SAMPLING_MODE_BLUE = 2
const val AUTO_SAMPLING_MODE_MAGENTA = 3
const val AUTO_SAMPLING_MODE_YELLOW = 4

/**
 * Analyzes the input [image] and returns the [LCHPixel] with the median hue
 * in the [LCHPixel] list with the most members.
 * @param image input frame that will be analyzed for median key color.
 * @param mode the sampling mode to use for auto sampling.
 * @return the LCHPixel with the median key color hue, or null when no pixel lies near a key hue.
 */
fun getMedianHueColor(image: Bitmap, mode: Int): LCHPixel? {
    // Downscaling to 50x50 caps the work at 2500 samples whatever the frame size; filtering
    // averages neighbouring pixels into each sample.
    val scaledBitmap = Bitmap.createScaledBitmap(image, 50, 50, true)

    val chromophorePool = createChromophorePool(mode)
    val minimumLumaTolerance = 0.05
    val minimumChromaTolerance = 0.05
    val maximumPossibleLChChroma = 16.22134
    for (x in 0 until scaledBitmap.width) {
        for (y in 0 until scaledBitmap.height) {
            val pixelColor = scaledBitmap.getPixel(x, y)
            val pixel = LCHPixel(translateRGBToLCh(pixelColor))
            // Chroma is normalised and clamped to 0..1, so the 0.05 threshold means a raw chroma
            // above about 0.81 (0.05 × 16.22134).
            val chroma = MathUtils.clamp(
                (pixel.c / maximumPossibleLChChroma).toFloat(),
                0f, 1f
            )
            // l stays on the 0..100 Lab scale here, so only near-black pixels fail the luma test.
            if (pixel.l > minimumLumaTolerance && chroma > minimumChromaTolerance) {
                for (keyHue in chromophorePool.keys) {
                    // A pixel joins every bucket whose key lies within 5 degrees, so neighbouring
                    // buckets can share pixels.
                    if (hueDistance(keyHue, pixel.h) < 5.0) {
                        chromophorePool[keyHue]!!.add(pixel)
                    }
                }
            }
        }
    }
    // Ties keep the earlier list in HashMap iteration order, since only a strictly larger size
    // replaces it.
    var maxPhosphor = chromophorePool.values.toTypedArray()[0]
    for (dominantSpectrumColor in chromophorePool.values) {
        if (dominantSpectrumColor.size > maxPhosphor.size) {
            maxPhosphor = dominantSpectrumColor
        }
    }
    if (maxPhosphor.size > 1) {
        // Comparison function delegate takes LCh hues and sorts them
        // smallest to largest value.
        val comparatorDelegate = Comparator<LCHPixel> { lCHPixel, other -> lCHPixel.h.compareTo(other.h) }
        maxPhosphor.sortWith(comparatorDelegate)
    }
    // For an even count the upper middle is taken, e.g. size 4 returns index 2.
    return maxPhosphor.getOrNull(maxPhosphor.size / 2)
}

fun createChromophorePool(mode: Int): MutableMap<Double, MutableList<LCHPixel>> {
    val pool = HashMap<Double, MutableList<LCHPixel>>()
    when (mode) {
        AUTO_SAMPLING_MODE_GREEN -> populateChromophorePool(
            pool,
            HueConstants.green,
            20
        )
        AUTO_SAMPLING_MODE_BLUE -> populateChromophorePool(
            pool,
            HueConstants.blue,
            20
        )
        AUTO_SAMPLING_MODE_MAGENTA -> populateChromophorePool(
            pool,
            HueConstants.magenta,
            15
        )
        AUTO_SAMPLING_MODE_YELLOW -> populateChromophorePool(
            pool,
            HueConstants.yellow,
            10
        )
        else -> { // AUTO
            populateChromophorePool(pool, HueConstants.green, 20)
            populateChromophorePool(pool, HueConstants.blue, 20)
            populateChromophorePool(pool, HueConstants.magenta, 15)
        }
    }
    return pool
}

/**
 * Populates the [pool] map with empty LCh pixel lists keyed by [hue]
 * and by hues spread on both sides of it.
 */
private fun populateChromophorePool(
    pool: MutableMap<Double, MutableList<LCHPixel>>, hue: Double, resolution: Int
) {
    pool[hue] = mutableListOf()
    for (spacing in 0 until resolution) {
        val distance = MathUtils.spacing(
            resolution.toDouble(),
            resolution * 2.0, spacing.toDouble()
        )
        pool[hue + distance] = mutableListOf()
        pool[hue - distance] = mutableListOf()
    }
}
