/*
 * LocalKey subtype built from a value factory and used as a provider's key.
 */
package o

class ProvidedLocalKey<T>(factory: ValueFactory<out T>) : LocalKey<T>(factory)
