/*
 * Builds two static tables indexed by enum ordinal that map FlashMode and CustomFunction.Type
 * constants to small case numbers. They are filled once when the companion is initialized, and
 * unlisted constants keep 0.
 */
package o

import com.calmezo.firstlight.features.CustomFunction
import com.calmezo.firstlight.features.ImageCapture

class FeatureOrdinals() {
    companion object {
        @JvmField
        val rawTypeIndex = IntArray(ImageCapture.FlashMode.values().size)
        @JvmField
        val customFunctionIndex = IntArray(CustomFunction.Type.values().size)

        init {
            // FlashMode.OFF and any other unlisted mode keep the default 0.
            rawTypeIndex[ImageCapture.FlashMode.ON.ordinal] = 1
            rawTypeIndex[ImageCapture.FlashMode.AUTO.ordinal] = 2
            // Arrays are sized by values().size, so a newly added constant reads 0 until it is
            // listed here.
            customFunctionIndex[CustomFunction.Type.ASPECT_RATIO.ordinal] = 1
            customFunctionIndex[CustomFunction.Type.CAPTURE_FORMAT.ordinal] = 2
            customFunctionIndex[CustomFunction.Type.FLASH.ordinal] = 3
            customFunctionIndex[CustomFunction.Type.GRID.ordinal] = 4
            customFunctionIndex[CustomFunction.Type.PRO.ordinal] = 5
            customFunctionIndex[CustomFunction.Type.LEVEL.ordinal] = 6
            customFunctionIndex[CustomFunction.Type.COUNTDOWN.ordinal] = 7
            customFunctionIndex[CustomFunction.Type.ANAMORPHIC.ordinal] = 8
            customFunctionIndex[CustomFunction.Type.GPS.ordinal] = 9
            customFunctionIndex[CustomFunction.Type.HDR.ordinal] = 10
            customFunctionIndex[CustomFunction.Type.EXTRA.ordinal] = 11
        }
    }
}
