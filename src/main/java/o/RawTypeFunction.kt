/*
 * Callback that takes an index, stores the matching CaptureSettings mode and applies the updated
 * settings to ImageCapture.
 */
package o

import com.calmezo.firstlight.features.ImageCapture
import kotlin.jvm.internal.Lambda

internal class RawTypeFunction private constructor() : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        CaptureSettings.setMode(
            CaptureSettings.Mode.values()[index]
        )
        // Must follow setMode so current() carries the new mode.
        ImageCapture.applySettings(CaptureSettings.current())
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE: RawTypeFunction = RawTypeFunction()
    }
}
