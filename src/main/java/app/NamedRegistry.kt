/*
 * Registry subclass adding a module-visible mutable map of entries keyed by name.
 */
package app

class NamedRegistry : Registry() {
    internal val entriesByName = mutableMapOf<String, RegistryEntry>()
}
