package o

/**
 * The entity to represent a custom Accessibility Action
 *
 * @property label A description of the accessibility action
 * @property action The operation to execute for the custom accessibility action
 */
public data class CustomAccessibilityAction(
    val label: String,
    val action: () -> Boolean
)
