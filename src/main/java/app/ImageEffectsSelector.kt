package app

import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.firebase.FirstlightAnalytics

class ImageEffectsSelector {

    /** Applies the image effect at the selected position and reports the change. */
    class EffectSelectedListener internal constructor(private var owner: ItemSelector) :
        ItemSelector.OnItemSelectedListener {

        override fun onItemSelected(item: ItemSelector.Item?) {
            if (item == null) return
            if (!ImageEffects.isEnabled()) return

            // Only switch when the selection differs and there is more than one item to choose from
            if (ImageEffects.currentEffect() != ImageEffects.Effect.values()[item.position] && owner.items.size > 1) {
                // Positions map straight onto Effect.values(), so items must follow the enum's
                // declaration order; a position past the last constant throws.
                ImageEffects.selectEffect(ImageEffects.Effect.values()[item.position])
                FirstlightAnalytics.logImageEffect(ImageEffects.currentEffect())
            }
        }

        /**
         * Reselecting is ignored, so tapping the current effect again neither reapplies nor logs
         * it.
         */
        override fun onItemReselected(item: ItemSelector.Item?) {
        }

        override fun onItemUnselected(item: ItemSelector.Item?) {
        }

    }
}
