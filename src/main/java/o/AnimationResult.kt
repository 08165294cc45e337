/*
 * Holds an animation's final state and the reason it ended, readable only through toString.
 */
package o

class AnimationResult<T, V : AnimationVector>(

    private val endState: AnimationState<T, V>,

    private val endReason: AnimationEndReason
) {
    override fun toString(): String {
        return "AnimationResult(endReason=$endReason, endState=$endState)"
    }
}
