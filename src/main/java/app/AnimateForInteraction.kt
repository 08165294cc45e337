package app

/**
 * Builds the block that works out which interaction the animation's current target belongs to
 * and animates from it towards [target] for [interaction].
 */
internal fun animateForInteraction(
    animation: ValueAnimation<Dimension, ValueVector>,
    values: InteractionValues,
    target: Float,
    interaction: InteractionEvent
): suspend TaskScope.() -> Unit = {
    val current = ((animation.targetState as ValueState).getValue() as Dimension).value
    val lastInteraction: InteractionEvent? = when {
        // Checked in this order, so if pressed and hovered share a value the press wins. A target
        // matching none animates with no previous interaction.
        Dimension.isEqual(current, values.pressed) -> PressEvent.Press(PointerOffset.zero())
        Dimension.isEqual(current, values.hovered) -> HoverEvent.Enter()
        Dimension.isEqual(current, values.focused) -> FocusEvent.Focus()
        else -> null
    }
    ValueAnimations.animateBetween(animation, target, lastInteraction, interaction)
}
