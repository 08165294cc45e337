/*
 * Bundles small helpers for compose drawing. A Runnable hands its held view to a static
 * AndroidComposeView method each time it runs. A builder wraps a draw block together with an
 * "onDraw"-labelled record. A routine shifts a 16-byte block. Further function objects record an
 * "onBuildDrawCache" label or keep one cache object across compositions for a draw block.
 */
package o

import androidx.compose.ui.platform.AndroidComposeView

class ComposeViewRunnable : Runnable {
    @JvmField
    var view : AndroidComposeView? = null

    constructor(view: AndroidComposeView?) {
        this.view = view
    }

    internal constructor()

    override fun run() {
        AndroidComposeView.getComponentType(view)
    }

    companion object {
        @JvmStatic
        fun withOnDraw(view : getView, block : forString<in setLayoutTransition, validate>): getView {
            val inspectorInfo: forString<`PlaybackStateCompat$CustomAction`.equals, validate> =
                if (setTranslateX.getArrayClass()) {
                    object : AndroidUtilsLight(1), forString<`PlaybackStateCompat$CustomAction`.equals, validate> {
                        override fun invoke(info: `PlaybackStateCompat$CustomAction`.equals): validate {
                            info.getArrayClass.getComponentType.add(setCurrentItem("onDraw", block))
                            return validate.createSpecializedTypeReference
                        }
                    }
                } else setTranslateX.createSpecializedTypeReference()
            return view.createSpecializedTypeReference(onAttachFragment(block, inspectorInfo))
        }

        // Shifts the 16-byte block left by one bit and folds the carried-out bit back in with 0x87.
        @JvmStatic
        fun doubleBlock(bs: ByteArray): ByteArray {
            val len : Int = bs.size
            if (len != 16) {
                throw IllegalArgumentException("value must be a block.");
            }
            val bArr : ByteArray = ByteArray(16)
            // Each output byte is its input byte shifted left by one. Every byte except the last
            // then takes the top bit of the next input byte into its low bit, so inputs 0x01, 0x80
            // give 0x03 as the first output byte.
            for (i in 0 until 16) {
                bArr[i] = ((bs[i].toUByte().toInt() shl 1) and 254).toByte()
                if (i < 15) {
                    bArr[i] = (bArr[i].toUByte().toInt() or ((bs[i + 1].toUByte().toInt() shr 7) and 1).toUByte().toInt()).toByte()
                }
            }
            // bs[0] is signed, so shr 7 gives -1 when its top bit is set and 0 otherwise. Masking
            // with 135 then gives 135 or 0.
            bArr[15] = (((bs[0].toInt() shr 7) and 135) xor bArr[15].toInt()).toByte()
            return bArr
        }
    }
}

/**
 * Records block under the "onBuildDrawCache" label in the same way as the object in withOnDraw.
 */
class BuildDrawCacheInspectorInfo(private val block: forString<*, *>) :
    AndroidUtilsLight(1), forString<`PlaybackStateCompat$CustomAction`.equals, validate> {

    override fun invoke(info: `PlaybackStateCompat$CustomAction`.equals): validate {
        info.getArrayClass.getComponentType.add(setCurrentItem("onBuildDrawCache", block))
        return validate.createSpecializedTypeReference
    }
}

class DrawCacheModifierFactory(private val block: forString<in noteStateNotSaved, setSubtitleTextColor>) :
    AndroidUtilsLight(3), getWindow<getView, checkSelfPermission, Any?, getView> {

    override fun createSpecializedTypeReference(view: getView, composer: checkSelfPermission, changed: Any?): getView {
        // Each of the two keyed calls is balanced by one parameterless
        // `TypeReference$SpecializedTypeReference`() call below, so both closing calls must still
        // run on every path.
        composer.createSpecializedTypeReference(-1689569019)
        val tracer = getDrawable.getArrayClass_3
        if (tracer != null && tracer.containsTypeVariable()) {
            ArrayUtils.createSpecializedTypeReference("androidx.compose.ui.draw.drawWithCache.<anonymous> (DrawModifier.kt:141)", "")
        }
        composer.createSpecializedTypeReference(-492369756)
        // Reuse the cache remembered by the composer, creating it on first composition
        var cache = composer.MediaDescriptionCompat()
        // The sentinel from checkSelfPermission.containsTypeVariable marks an empty slot, so a new
        // noteStateNotSaved is created and stored only then. Later passes reuse the same object.
        if (cache === checkSelfPermission.containsTypeVariable.createSpecializedTypeReference()) {
            cache = noteStateNotSaved()
            composer.getArrayClass(cache)
        }
        composer.`TypeReference$SpecializedTypeReference`()
        val result = view.createSpecializedTypeReference(isResumed(cache as noteStateNotSaved, block))
        composer.`TypeReference$SpecializedTypeReference`()
        return result
    }
}
