package registry

public interface ValueRegistry {

    /** Handle returned by [register]; calling [remove] drops the registration. */
    public interface Registration {
        fun remove()
    }

    fun contains(value: Any): Boolean

    /** Returns the currently held values, grouped by key. */
    fun snapshot(): Map<String, List<Any?>>

    /**
     * The out projection lets a provider of any non-null subtype be registered.
     */
    fun register(key: String, provider: ValueProvider<out Any>): Registration

    fun get(key: String): Any?

}
