package o

import android.content.DialogInterface

/** Found nested in OracleService.Settings, which it has nothing to do with: another class under that name. */
class OnConfirmClickListener(private val host: DialogHost) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DialogHostActions.onDialogClick(host)
    }
}
