/*
 * Keeps restored values and live providers per key. Callers take restored values in order and
 * register providers, and performSave merges the two into a map ready to save.
 */
package o

internal class SaveableRegistryImpl(values: Map<String, List<Any?>>?, private val canBeSaved: (Any) -> Boolean) : SaveableRegistry {
    private val restored: MutableMap<String, List<Any?>> = values?.let { LinkedHashMap(it) }
        ?: LinkedHashMap()
    private val providers: MutableMap<String, MutableList<() -> Any?>> = LinkedHashMap()

    override fun isSaveable(value: Any): Boolean = canBeSaved(value)

    /**
     * Each key holds a queue: for [a, b], the first call returns a and leaves [b], the second
     * returns b and removes the key.
     */
    override fun consumeRestored(key: String): Any? {
        val unregisteredStore = restored.remove(key)
        return if(unregisteredStore.isNullOrEmpty()) {
                null
            } else {
                if(unregisteredStore.size > 1) {
                    restored[key] = unregisteredStore.subList(1, unregisteredStore.size)
                }
                unregisteredStore[0]
            }
    }

    override fun registerProvider(key: String, value: () -> Any?): SaveableRegistry.Registration {
        require(!key.isBlank()) { "Registered key is empty or blank" }
        val mutableStore = providers.getOrPut(key) {
            mutableListOf()
        }
        mutableStore.add(value)
        return object : SaveableRegistry.Registration {
            override fun unregister() {
                // Removing and re-adding the list drops the key entirely once its last provider
                // unregisters.
                val registeredList = providers.remove(key)
                registeredList?.remove(value)
                if(registeredList != null && registeredList.isNotEmpty()) {
                    providers[key] = registeredList
                }
            }
        }
    }

    override fun performSave(): Map<String, List<Any?>> {
        // Starts from the restored values not yet consumed, so values no provider claims still
        // survive the save.
        val map = LinkedHashMap(restored)
        providers.forEach { (key, values) ->
            val size = values.size
            when(size) {
                1 -> {
                    // a single provider that yields null leaves the restored value in place
                    val arg = values[0]()
                    arg?.let {
                        check(canBeSaved(it))
                        map[key] = listOf(it)
                    }
                }
                else -> {
                    // With several providers the list keeps their order, and null results stay as
                    // null entries.
                    val savedValues = List(size) { index ->
                        values[index]()?.also { check(canBeSaved(it)) }
                    }
                    map[key] = savedValues
                }
            }
        }
        return map
    }
}
