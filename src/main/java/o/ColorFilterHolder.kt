package o

import android.graphics.ColorFilter

/**
 * Provides a holder of a [ColorFilter].
 *
 * @param colorFilter the color filter to be held.
 */
internal class ColorFilterHolder(val colorFilter: ColorFilter) {
    /**
     * This empty companion lets extension functions be declared on the type.
     */
    companion object
}
