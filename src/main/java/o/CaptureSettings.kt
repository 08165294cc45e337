package o

class CaptureSettings(
    @JvmField val jpegQuality: Int,
    @JvmField val fakePreCapture: Boolean,
    @JvmField val shading: Int?,
    @JvmField val aberration: Int?,
    @JvmField val colorCorrection: Int?,
    @JvmField val hotPixel: Int?,
    @JvmField val enableZSL: Boolean
) {
    /**
     * Defaults: quality 100, no fake pre-capture, all four processing values null, ZSL enabled.
     */
    private constructor() : this(100, false, null, null, null, null, true)

    /**
     * The marker is ignored; this gives the same defaults.
     */
    private constructor(marker: Byte) : this()

    override fun toString(): String {
        return StringBuilder().append("imageQuality=").append(jpegQuality).append(", fakePreCapture=")
            .append(fakePreCapture).append(" Shading=").append(shading).append(", aberration=")
            .append(aberration).append(", colorCorrection=").append(colorCorrection)
            .append(", hotPixel=").append(hotPixel).append(", enableZSL=").append(enableZSL).toString()
    }

    companion object {
        @JvmStatic
        fun NothingToRestoreDialog(
            modifier: zzca,
            onDismiss: forStringMap<validate>,
            parentComposer: checkSelfPermission,
            changed: Int
        ) {
            val composer = parentComposer.getComponentType(2040298167)
            var dirty = changed
            // Mark each argument as changed (4 / 32) or unchanged (2 / 16) unless the caller already knows
            if ((changed and 0xe) == 0) {
                dirty = changed or (if (composer.createSpecializedTypeReference(modifier)) 4 else 2)
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.createSpecializedTypeReference(onDismiss)) 32 else 16)
            }
            // 18 is 2 | 16, meaning both arguments are reported unchanged and bit 0 is clear. Only
            // then, and only if the composer allows it, is the body skipped.
            if ((dirty and 0x5b) == 18 && composer.`MediaBrowserCompat$SearchResultReceiver`()) {
                composer.MediaMetadataCompat()
            } else {
                val tracing = getDrawable.getArrayClass_3
                if (tracing != null && tracing.containsTypeVariable()) {
                    ArrayUtils.createSpecializedTypeReference(
                        "com.example.camera.ui.paywall.common.NothingToRestoreDialog (NothingToRestoreDialog.kt:11)",
                        ""
                    )
                }
                val text = `TypeReference$SpecializedTypeReference`.TypeReference.getComponentType(2131886660, composer)
                zzcb.TypeReference(
                    modifier, text, null, onDismiss, null, null, null, composer,
                    (dirty and 0xe) or ((dirty shl 6) and 0x1c00),
                    116
                )
            }
            val scope = composer.`TypeReference$SpecializedBaseTypeReference`()
            if (scope != null) {
                // Recompose with the same arguments when the scope is invalidated
                scope.getArrayClass(parse<checkSelfPermission, Int, validate> { nextComposer, _ ->
                    NothingToRestoreDialog(modifier, onDismiss, nextComposer, changed or 1)
                    validate.createSpecializedTypeReference
                })
            }
        }
    }
}
