/*
 * Adapts an Android ViewConfiguration to TouchConfig. Both timeouts come from static
 * ViewConfiguration methods, while touch slop reads the held instance. The nested callbacks apply
 * shadow settings to a LayerScope and record the same settings for inspection, and the companion
 * formats bytes as lowercase hex.
 */
package app

import android.view.ViewConfiguration

class ViewConfigAdapter : TouchConfig {

    private var viewConfiguration: ViewConfiguration? = null

    constructor (viewConfiguration : ViewConfiguration) {
        this.viewConfiguration = viewConfiguration
    }

    // Leaves the configuration unset.
    constructor()

    override val doubleTapTimeout: Long
        get() = ViewConfiguration.getDoubleTapTimeout().toLong()

    override val longPressTimeout: Long
        get() = ViewConfiguration.getLongPressTimeout().toLong()

    /**
     * Needs the one-argument constructor; after the no-argument one the field is null and the !!
     * throws NullPointerException.
     */
    override val touchSlop: Float
        get() = viewConfiguration!!.scaledTouchSlop.toFloat()

    class ShadowCallback(
        private val floatValue: Float,
        private val shadow: ShadowFactory,
        clip: Boolean,
        private val ambient: Long,
        private val spot: Long,
    ) : BaseLambda(1), UnaryFunction {

        private val clip: Boolean

        init {
            // The passed flag is not used; clipping always stays off.
            this.clip = false
        }

        override fun invoke(o1: Any?): Any? {
            val p1 = o1 as LayerScope
            // Elevation is set to floatValue converted by the scope's toPx, before shape, clip and
            // both colours are set.
            p1.setShadowElevation(p1.toPx(floatValue))
            p1.setShape(shadow)
            p1.setClip(clip)
            p1.setAmbientShadowColor(ambient)
            p1.setSpotShadowColor(spot)

            return EmptyResult.INSTANCE
        }
    }

    class ShadowPropertiesBuilder(
        private val floatValue: Float,
        private val shadow: ShadowFactory,
        clip: Boolean,
        private val ambient: Long,
        private val spot: Long,
    ) : BaseLambda(1), UnaryFunction {

        private val clip: Boolean

        init {
            // The passed flag is not used; clipping is always reported as off.
            this.clip = false
        }

        override fun invoke(o1: Any?): Any? {
            val p0 = o1 as Inspection.Info
            // Elevation is boxed with Dimension.box and both colours with ColorValue.box before
            // they are recorded.
            p0.properties.entries.add(
                NamedValue("elevation", Dimension.box(floatValue))
            )
            p0.properties.entries.add(NamedValue("shape", shadow))
            p0.properties.entries.add(NamedValue("clip", clip))
            p0.properties.entries.add(
                NamedValue("ambientColor", ColorValue.box(ambient))
            )
            p0.properties.entries.add(
                NamedValue("spotColor", ColorValue.box(spot))
            )
            return EmptyResult.INSTANCE
        }
    }

    companion object {
        @JvmStatic
        fun ByteArray.toHex(): String {
            // Two characters per byte. Masking with 0xFF turns a negative byte into 0..255, so -1
            // becomes 255 and appends 'f','f', and 0x0A appends '0','a'; an empty array yields an
            // empty string.
            val result = StringBuilder(this.size shl 1)
            for (b in this) {
                val byte = b.toInt() and 0xFF
                result.append("0123456789abcdef"[byte / 16])
                result.append("0123456789abcdef"[byte % 16])
            }
            return result.toString()
        }
    }
}
