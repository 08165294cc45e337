package o

// The paywall's "nothing to restore" dialog (a Compose function), which the first commit held in
// o.CaptureSettings' companion under that class's name.
class NothingToRestoreDialog {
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
