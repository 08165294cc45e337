/*
 * Provides one shared ValueRegistry slot, built around a provider that always returns null, and a
 * factory that creates a ValueRegistryImpl from optional initial values and a function.
 */
package app

import o.AndroidUtilsLight
import o.`WindowInsetsCompat$Impl21`

private object NullProvider : AndroidUtilsLight(0), ValueProvider {
  @Override
  public override fun provide(): Any? {
    return null
  }
}

private val instance: ValueSlot<ValueRegistry> = `WindowInsetsCompat$Impl21`<ValueRegistry>(
    NullProvider
)

fun createValueRegistry(initialization: Map<String, List<Any>>?, lambda: UnaryFunction<Any, Boolean>):
    ValueRegistry {
  return ValueRegistryImpl(initialization, lambda)
}

fun valueRegistrySlot(): ValueSlot<ValueRegistry> {
  return instance
}
