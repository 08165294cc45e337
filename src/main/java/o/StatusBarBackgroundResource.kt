/*
 * Declares per-permission state and value lookups, together with static defaults. defaultValue
 * returns its input unchanged, and defaultState chooses one of two states around a threshold. The
 * companion's begin field touches Defaults during initialization.
 */
package o

interface StatusBarBackgroundResource {
    fun stateFor(permission: checkSelfPermission): onActivityStopped

    fun valueFor(permission: checkSelfPermission): Long

    object Defaults {

        @JvmStatic
        fun defaultValue(value: Long): Long {
            // The converted result is discarded here, and the value is returned unchanged.
            `TypeReference$SpecializedTypeReference`.TypeReference.containsTypeVariable(value)

            return value
        }

        @JvmStatic
        fun defaultState(value: Long): onActivityStopped {
            // A converted value above 0.5 selects the getComponentType state. A value of 0.5 or
            // below selects containsTypeVariable.
            return if (`TypeReference$SpecializedTypeReference`.TypeReference.containsTypeVariable(value) > 0.5) {
                dispatchKeyEvent.getComponentType()
            } else {
                dispatchKeyEvent.containsTypeVariable()
            }
        }

    }

    companion object {
        @JvmField
        val begin: Boolean = beginInit()

        /**
         * Reading Defaults forces that object to initialize, and begin is always true.
         */
        private fun beginInit(): Boolean {
            // Touching Defaults makes sure it is initialized
            val defaults = Defaults
            return true
        }
    }
}
