/*
 * Declares a single-method handler for MotionEvent. Its Factory has one private instance, exposed
 * as factory, and builds a DefaultMotionEventHandler from the given arguments plus
 * ExposureDefaults.DEFAULT, whose cast to ExposureTranslator throws ClassCastException if the
 * types do not match.
 */
package o

import android.view.MotionEvent

interface MotionEventHandler {
    fun onMotionEvent(event: MotionEvent)

    class Factory private constructor() {
        companion object {
            @JvmField
            internal val instance = Factory()

            @JvmStatic
            fun create(
                zzbec: ValueSupplier<Boolean>,
                type: LookSettings.Type,
                saturation: SaturationSource
            ): MotionEventHandler {
                val translator = ExposureDefaults.DEFAULT as ExposureTranslator
                return DefaultMotionEventHandler(zzbec, type, saturation, translator)
            }
        }
    }

    companion object {
        @JvmField
        val factory = Factory.instance
    }
}
