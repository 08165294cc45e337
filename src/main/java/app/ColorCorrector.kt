/*
 * Contract for a component that reports whether color correction is enabled through an action
 * channel and which correction lists apply, with a refresh hook.
 */
package app

import android.content.Context

interface ColorCorrector {

    fun refresh()

    fun enabled(): ActionChannel<Boolean>

    fun colorCorrections(): List<CubiformRequest.ColorCorrection>

    fun fallbackColorCorrections(): List<CubiformRequest.ColorCorrection>

    /**
     * The create function hands its arguments to ColorCorrectorImpl in a different order, with
     * both lists before the value supplier, and the cast narrows the result to the interface.
     */
    companion object {
        /**
         * Create a new instance of a [ColorCorrector].
         */
        fun create(
            context: Context,
            valueSupplier: ActionChannel<Boolean>,
            colorCorrections: List<CubiformRequest.ColorCorrection>,
            fallbackColorCorrections: List<CubiformRequest.ColorCorrection>,
            onError: () -> Unit
        ) = ColorCorrectorImpl(
            context,
            colorCorrections,
            fallbackColorCorrections,
            valueSupplier,
            onError
        ) as ColorCorrector
    }
}
