/*
 * Makes Holder's companion initialise as soon as LazyDefaults' companion does: begin is computed
 * by initialize(), which reads Holder.instance and returns true. Holder's private constructor
 * leaves instance as its only object, and currentHandler() returns the private handler cast to a
 * LazyDefaults callback.
 */
package o

interface LazyDefaults : Capability {

    companion object {
        @JvmField
        val begin: Boolean = initialize()

        @JvmStatic
        fun initialize(): Boolean {
            // Reading the instance forces Holder to be initialised.
            val instance = Holder.instance
            return true
        }
    }

    class Holder private constructor() {
        companion object {
            private var handler: Callback<in LazyDefaults, CallbackResult>? = null

            internal val instance: Holder = Holder()

            @Suppress("UNCHECKED_CAST")
            @JvmStatic
            fun currentHandler(): Callback<LazyDefaults, CallbackResult>? {
                return handler as Callback<LazyDefaults, CallbackResult>?
            }
        }
    }
}
