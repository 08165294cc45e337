package o

import android.content.DialogInterface

/**
 * Ignores the dialog and the button index, so any click forwards to handleConfirm. Found nested in
 * ApiClientProvider, which it has nothing to do with.
 */
class ConfirmClickListener(
    private val host: DialogController,
    private val lambda: `CubiformProcessor$$ExternalSyntheticLambda0`,
    private val items: List<*>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DialogController.handleConfirm(
            host, lambda, items,
        )
    }
}
