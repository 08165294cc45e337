/*
 * Abstract DefaultedValue subtype that passes its default factory straight to the superclass.
 */
package o

abstract class ProvidableDefaultedValue<T>(
    defaultFactory: () -> T
) : DefaultedValue<T>(defaultFactory)
