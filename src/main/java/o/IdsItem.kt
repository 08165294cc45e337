/*
 * ColorCorrection entry that, when executed, sets ColorCorrectionActivity.modes to its mode and
 * then launches that activity in a new task.
 */
package o

import android.content.Context
import android.content.Intent

class IdsItem(
    private val context: Context,
    private val mode: IdsProvider
) : CubiformRequest.ColorCorrection("\uD83C\uDD94 IDs") {
    override fun execute() {
        ColorCorrectionActivity.modes = mode
        context.startActivity(Intent(context, ColorCorrectionActivity::class.java).setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
