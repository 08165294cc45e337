/*
 * Holds a float Animatable starting at 0 with a 0.01 visibility threshold, plus the current entry
 * and an entry list; animateTo suspends until the animation to the target ends, and resetTo
 * animates back to 0.
 */
package o

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter

class EntryAnimationState(
    @JvmField val enabled: Boolean,
    @JvmField val gauge: Holder<GaugeValue>,
) {
    @JvmField
    val animatable: Animatable<Float, AnimationVector1D> = Animatable(0f, Float.VectorConverter, 0.01f)
    @JvmField
    var entry: Entry? = null
    @JvmField
    val entries: MutableList<Entry> = mutableListOf<Entry>()

    suspend fun animateTo(target: Float, listener: AnimationSpec<Float>) {
        animatable.animateTo(target, listener)
    }

    suspend fun resetTo(listener: AnimationSpec<Float>) {
        animateTo(0f, listener)
    }
}
