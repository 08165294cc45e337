/*
 * Converts a numeric callback argument into a ProcessingMode and stores it through
 * CameraProperties.setProcessingMode, returning Unit like a plain function object.
 */
package o

import com.calmezo.firstlight.features.CameraProperties
import kotlin.jvm.internal.Lambda

internal object ProcessingModeSelector : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // A null or non-Number value makes the cast throw; fractions truncate and negatives such
        // as -1 fall through to OFF.
        selectMode((value as Number).toInt())
        return Unit
    }

    // 0 selects FAST, 1 selects QUALITY, any other value selects OFF
    private fun selectMode(mode: Int) {
        if (mode == 0) {
            CameraProperties.setProcessingMode(ProcessingMode.FAST)
            return
        }
        if (mode == 1) {
            CameraProperties.setProcessingMode(ProcessingMode.QUALITY)
            return
        }
        CameraProperties.setProcessingMode(ProcessingMode.OFF)
    }
}
