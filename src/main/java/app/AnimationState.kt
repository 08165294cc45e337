/*
 * Holds an animation's current value and velocity and exposes the value as read-only State. The
 * value sits in a mutable state holder, and the velocity is kept in the converter's vector form.
 * Finish time and the running flag have internal setters, so animation code in this module updates
 * them.
 */
package app

class AnimationState<T, V : AnimationVector>(
  val converter: TwoWayConverter<T, V>,
  initialValue: T,
  initialVelocityVector: V? = null,
  var lastFrameTimeNanos: Long = Long.MIN_VALUE,
  finishedTimeNanos: Long = Long.MIN_VALUE,
  isRunning: Boolean = false
) : State<T> {

  private val valueState = Helpers.shared.mutableStateOf(initialValue, null)

  /**
   * Takes Helpers.shared.copy of a supplied velocity. With none, it uses newVector() on the
   * converted initial value.
   */
  @Suppress("UNCHECKED_CAST")
  var velocityVector: V =
    (initialVelocityVector?.let { Helpers.shared.copy(it) }
        ?: converter.convertToVector(initialValue).newVector()) as V

  var finishedTimeNanos = finishedTimeNanos
    internal set

  var isRunning = isRunning
      internal set

  override val value: T
      get() = valueState.value

  override fun toString(): String {
    return "AnimationState(value=${valueState.value}, velocity=${converter.convertFromVector(
        velocityVector
    )}, isRunning=$isRunning, lastFrameTimeNanos=$lastFrameTimeNanos, " +
        "finishedTimeNanos=$finishedTimeNanos)"
  }
}
