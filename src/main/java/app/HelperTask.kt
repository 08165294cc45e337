/*
 * Combines a Runnable that passes its ViewHost to
 * AndroidComposeView.RemoteActionCompatParcelizer.getArrayClass with a set of static helpers. The
 * paint helper fills in defaults, then applyPaint appends a PaintingModifier to the given modifier
 * and attaches inspector metadata only when inspection is enabled. The byte helpers do not depend
 * on the rest of the class. concat joins arrays after an overflow check, constantTimeEquals
 * compares arrays without stopping at the first difference, and three xor overloads combine
 * buffers or array ranges byte by byte.
 */
package app

import androidx.compose.ui.platform.AndroidComposeView
import java.nio.ByteBuffer
import java.security.GeneralSecurityException

class HelperTask : Runnable {

    /**
     * Public mutable field that run reads; the no-argument constructor leaves it null, and run
     * passes along whatever it holds at that moment.
     */
    @JvmField
    var map: ViewHost? = null

    constructor(map: ViewHost) {
        this.map = map
    }

    constructor()

    override fun run() {
        AndroidComposeView.RemoteActionCompatParcelizer.getArrayClass(map)
    }

    companion object {
        @JvmStatic
        fun paint(
            view: UiModifier,
            destroyed: PainterSource,
            sizeToIntrinsics: Boolean = true,
            alignment: ContentAlignment = ContentAlignment.Defaults.standard(),
            contentScale: ContentScaling = ContentScaling.Defaults.standard(),
            alpha: Float = 1.0f,
            colorFilter: TintFilter? = null,
        ) = applyPaint(
            view,
            destroyed,
            sizeToIntrinsics,
            alignment,
            contentScale,
            alpha,
            colorFilter,
        )

        private fun applyPaint(
            view: UiModifier,
            destroyed: PainterSource,
            sizeToIntrinsics: Boolean,
            alignment: ContentAlignment,
            contentScale: ContentScaling,
            alpha: Float,
            colorFilter: TintFilter?,
        ): UiModifier {
            // When inspection is enabled, the lambda records the six paint arguments captured at
            // this call as named properties in a fixed order; otherwise the shared no-info value
            // from InspectorSettings is used.
            val inspectorInfo: UnaryFunction = if (InspectorSettings.isEnabled()) {
                object : BaseLambda(1), UnaryFunction {
                    override fun invoke(o1: Any?): Any? {
                        val info = o1 as Inspection.Info
                        info.properties.entries.add(NamedValue("painter", destroyed))
                        info.properties.entries.add(NamedValue("sizeToIntrinsics", sizeToIntrinsics))
                        info.properties.entries.add(NamedValue("alignment", alignment))
                        info.properties.entries.add(NamedValue("contentScale", contentScale))
                        info.properties.entries.add(NamedValue("alpha", alpha))
                        info.properties.entries.add(NamedValue("colorFilter", colorFilter))
                        return EmptyResult.INSTANCE
                    }
                }
            } else {
                InspectorSettings.noInfo()
            }
            return view.then(
                PaintingModifier(
                    destroyed,
                    sizeToIntrinsics,
                    alignment,
                    contentScale,
                    alpha,
                    colorFilter,
                    inspectorInfo,
                ),
            )
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concat(vararg input: ByteArray): ByteArray {
            // Before adding each length, checks that the running total cannot pass Int.MAX_VALUE.
            // With a total of 2,000,000,000 and a next array of 200,000,000 bytes, the room left
            // is 1,947,483,647, so it throws; no arguments give an empty array.
            var totalLen = 0
            for (i in 0 until input.size) {
                if (totalLen > Int.Companion.MAX_VALUE - (input[i].size)) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                totalLen += input[i].size
            }
            val res = ByteArray(totalLen)
            var pos = 0
            for (i in 0 until input.size) {
                System.arraycopy(input[i], 0, res, pos, input[i].size)
                pos += input[i].size
            }
            return res
        }

        @JvmStatic
        fun constantTimeEquals(x: ByteArray?, y: ByteArray?): Boolean {
            // Null inputs or unequal lengths return false at once. Otherwise every byte pair is
            // XORed into res with OR, so the loop always runs to the end and res stays zero only
            // if all pairs match; {1,2} against {1,3} leaves res at 1.
            if (x == null || y == null) {
                return false
            }
            if (x.size != y.size) {
                return false
            }
            var res = 0
            for (i in x.indices) {
                res = res or (x[i].toInt() xor y[i].toInt())
            }
            return res == 0
        }

        @JvmStatic
        fun xor(
            output: ByteBuffer,
            x: ByteBuffer,
            y: ByteBuffer,
            count: Int
        ) {
            // Uses relative get and put, so the positions of all three buffers advance by count;
            // the check runs first, so nothing is read or written when any buffer is too short.
            if (count < 0 || x.remaining() < count
                || y.remaining() < count || output.remaining() < count
            ) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor "
                            + "result in out-of-bond accesses."
                )
            }
            for (i in 0 until count) {
                output.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        @JvmStatic
        fun xor(
            x: ByteArray,
            xOffset: Int,
            y: ByteArray,
            yOffset: Int,
            length: Int
        ): ByteArray {
            // Comparing size minus length with the offset avoids computing offset plus length;
            // with size 10, length 4 and offset 7, 6 < 7 throws.
            if (length < 0 || x.size - length < xOffset || y.size - length < yOffset) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor "
                            + "result in out-of-bond accesses."
                )
            }
            val output = ByteArray(length)
            for (i in 0 until length) {
                output[i] = (x[xOffset + i].toInt() xor y[yOffset + i].toInt()).toByte()
            }
            return output
        }

        /** Return the xor of `x` and `y`.  */
        @JvmStatic
        fun xor(x: ByteArray, y: ByteArray): ByteArray {
            if (x.size != y.size) {
                throw IllegalArgumentException("The lengths of x and y should match.")
            }
            return HelperTask.xor(x, 0, y, 0, x.size)
        }
    }
}
