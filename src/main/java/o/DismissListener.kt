package o

import android.content.DialogInterface

/**
 * Calls release on every dismissal of the dialog this listener is attached to. Found nested in
 * InstallEventData, which it has nothing to do with.
 */
class DismissListener(private val invalidSensorType: ColorCorrection) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        ColorCorrectionHelper.release(invalidSensorType)
    }
}
