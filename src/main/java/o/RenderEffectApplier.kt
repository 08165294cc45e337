/*
 * Sets the view's render effect from the descriptor, clearing it when the descriptor is null.
 */
package o

import android.view.View

internal object RenderEffectApplier {

    @JvmStatic
    fun applyEffect(backdropView: View, effect: RenderEffects.ComponentDescriptor?) {
        backdropView.setRenderEffect(effect?.asRenderEffect())
    }
}
