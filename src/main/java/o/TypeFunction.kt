/*
 * Callback that maps an integer argument to a processing mode and sets it on CameraProperties,
 * reached through the shared INSTANCE.
 */
package o

import com.calmezo.firstlight.features.CameraProperties

internal class TypeFunction private constructor() : AndroidUtilsLight(1), forString {
    override fun invoke(p1: Any?): Any? {
        // Index 0 selects FAST, 1 selects QUALITY, anything else turns processing off
        when ((p1 as Number).toInt()) {
            0 -> CameraProperties.setProcessingMode(ProcessingMode.FAST)

            1 -> CameraProperties.setProcessingMode(ProcessingMode.QUALITY)

            else -> CameraProperties.setProcessingMode(ProcessingMode.OFF)
        }
        return validate.createSpecializedTypeReference
    }

    companion object {
        @JvmField
        val INSTANCE: TypeFunction = TypeFunction()
    }
}
