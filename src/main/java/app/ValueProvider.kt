package app

public interface ValueProvider {
    @Throws(InterruptedException::class)
    public fun awaitValue()

    public fun getValue(): ProvidedValue

    public companion object Holder {
        // Shared instance; reading it before it has been set throws.
        private lateinit var instance: ValueProvider

        /**
         * Replaces any earlier instance; later getInstance calls return the newest one set.
         */
        public fun setInstance(type: ValueProvider) {
            instance = type
        }

        public fun getInstance(): ValueProvider {
            return instance
        }
    }
}
