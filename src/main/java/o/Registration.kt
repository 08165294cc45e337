package o

/**
 * Holds a [RegistrationContainer], a value of its type and a flag.
 * @property container the [RegistrationContainer] this instance refers to.
 * @property value the value held together with the `container`.
 */
class Registration<T>(
        internal val container: RegistrationContainer<T>,
        internal val value: T,
        internal val flag: Boolean
)
