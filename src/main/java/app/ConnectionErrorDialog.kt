package app

// The paywall's connection error dialog (a Compose composable), moved out of
// app/ImageAnalysisTask.kt, whose companion it was.
fun ConnectionErrorDialog(request: CaptureRequest2, primaryAction: Callback<VoidResult>, secondaryAction: Callback<VoidResult>, composer: UiComposer, n: Int) {
    val c = composer.startRestartGroup(-768068957)
    // Each argument takes three bits of n: 4 when it changed, 2 when it did not.
    var requestFlags: Int
    // Caller-supplied bits are trusted; the composer is only asked when the field is zero.
    if ((n and 0xE) != 0) {
        requestFlags = n
    } else {
        val requestState = if (c.changed(request as Any)) 4 else 2
        requestFlags = requestState or n
    }
    var primaryFlags: Int
    if ((n and 0x70) != 0) {
        primaryFlags = requestFlags
    } else {
        val primaryState = if (c.changed(primaryAction as Any)) 32 else 16
        primaryFlags = requestFlags or primaryState
    }
    var dirty: Int
    if ((n and 0x380) != 0) {
        dirty = primaryFlags
    } else {
        val secondaryState = if (c.changed(secondaryAction as Any)) 256 else 128
        dirty = primaryFlags or secondaryState
    }
    // Mask 0x2DB keeps bit 0 and the low bit of each argument's field, and 0x92 is
    // 2|16|128, so this skips only when all three arguments are unchanged and bit 0 is
    // clear.
    if ((dirty and 0x2DB) == 0x92 && c.canSkip()) {
        c.skipToGroupEnd()
    } else {
        val tracer: Tracing.CancelRunnable? = DialogBuilder.tracer
        if (tracer != null && tracer.isTracing()) {
            ArrayUtils.checkNotNull("com.example.firstlight.ui.paywall.common.ConnectionErrorDialog (ConnectionErrorDialog.kt:9)", "")
        }
        val title = StringLookup.INSTANCE.getString(2131886149, c)
        val message = StringLookup.INSTANCE.getString(2131886613, c)
        // Move the argument bits to the positions the dialog expects.
        var dialogFlags = dirty and 0xE
        // Primary's field moves from 0x70 to 0x1C00 and secondary's from 0x380 to 0x380000
        // on the next line; for example, dirty 0x92 gives 0x2|0x400|0x80000.
        dialogFlags = dialogFlags or (dirty shl 6 and 0x1C00)
        dialogFlags = dialogFlags or (dirty shl 12 and 0x380000)
        DialogComposables.alertDialog(request, title, null, primaryAction, null, message, secondaryAction, c, dialogFlags, 20)
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope(object : AndroidUtilsLight(2), BiCallback<UiComposer, Int, VoidResult> {
            override fun invoke(restartComposer: UiComposer, changedFlags: Int): VoidResult {
                // Setting bit 0 blocks the skip check above, so a restarted call always
                // rebuilds the dialog.
                ConnectionErrorDialog(request, primaryAction, secondaryAction, restartComposer, n or 1)
                return VoidResult.INSTANCE
            }
        })
    }
}
