/*
 * Maps a numeric code to a PrimaryQualityMode, stores it in CameraProperties and returns
 * VoidResult; INSTANCE is a shared static field.
 */
package core

import com.calmezo.firstlight.features.CameraProperties

internal class PrimaryQualityModeSetter internal constructor() : ArityLambda<Any?>(1), SingleArgFunction {
    override fun invoke(value: Any?): Any? {
        // Any Number is truncated by toInt, so 1.7 selects QUALITY; a non-Number throws
        // ClassCastException.
        applyMode((value as Number).toInt())
        return VoidResult.INSTANCE
    }

    companion object {
        @JvmField
        val INSTANCE: PrimaryQualityModeSetter = PrimaryQualityModeSetter()

        private fun applyMode(mode: Int) {
            // Every code other than 0 and 1, such as -1 or 2, sets OFF.
            when (mode) {
                0 -> CameraProperties.setPrimaryQualityMode(PrimaryQualityMode.FAST)
                1 -> CameraProperties.setPrimaryQualityMode(PrimaryQualityMode.QUALITY)
                else -> CameraProperties.setPrimaryQualityMode(PrimaryQualityMode.OFF)
            }
        }
    }
}
