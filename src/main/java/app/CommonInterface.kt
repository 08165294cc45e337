/*
 * Declares one interface over many supertypes, whose default fallback ignores the key and returns
 * the value given, plus three implementing classes.
 */
package app

import java.lang.reflect.Type

public interface CommonInterface : Facet, Trait,
        Aspect, Role, Feature, MarkerGroup.Core,
        Capability, Type, Contract, Mixin, Behavior, Concern, TraitGroup.Base {
    public fun <T> fallback(violation: ValueKey<T>,
        fallbackValue: T): T = fallbackValue

    public class Marker : CommonInterface

    public class Wrapper(@JvmField public val type: Marker) :
            CommonInterface

    public class Tagged(@JvmField public val tag: Marker) : CommonInterface
}
