/*
 * A disposal handle that takes one animation entry back out of its transition's list;
 * animateValue's disposable effect creates it after registering the entry.
 */
package o

public class VerticalGravityAction(transition: RepeatingTransition, entry: RepeatingTransition.AnimationEntry<*, *>) : DisposableResult {
    private val transition: RepeatingTransition

    private val entry: RepeatingTransition.AnimationEntry<*, *>

    // removes the entry from the transition again
    override fun dispose() {
        val animations: AnimationList = transition.animations
        val index: Int = animations.indexOf(entry)
        // If the entry is no longer in the list, the list is left unchanged.
        if (index >= 0) {
            animations.removeAt(index)
        }
    }

    init {
        this.transition = transition
        this.entry = entry
    }
}
