/*
 * Sends an Extension through a Dispatcher built from the constructor callback, choosing one of two
 * handlers on each call. Each dispatch method uses its first handler only when z is true and the
 * extension has a non-null target, and the second one otherwise. Every handler acts only while
 * isEnabled() is true. NotContainsTypeVariable is the opposite test and matches disabled
 * extensions.
 */
package o

class Beta(callback: (ExtensionMap<Unit>) -> Unit) {
    val dispatcher = Dispatcher(callback)

    /**
     * Each dispatch method casts the extension to TestEventClientException, so any other Extension
     * throws ClassCastException. For example, z = true with a target picks prepare, while z =
     * false or a null target picks refresh.
     */
    fun dispatchFirst(extension: Extension, z: Boolean, map: ExtensionMap<Unit>) {
        if (z && extension.target != null) {
            dispatcher.dispatch(extension as TestEventClientException, prepareAltHandler, map)
        } else {
            dispatcher.dispatch(extension as TestEventClientException, refreshHandler, map)
        }
    }

    fun dispatchSecond(extension: Extension, z: Boolean, map: ExtensionMap<Unit>) {
        if (z && extension.target != null) {
            dispatcher.dispatch(extension as TestEventClientException, prepareHandler, map)
        } else {
            dispatcher.dispatch(extension as TestEventClientException, refreshAltHandler, map)
        }
    }

    /**
     * Picks release when z is true and a target is set, and flush otherwise.
     */
    fun dispatchThird(extension: Extension, z: Boolean, map: ExtensionMap<Unit>) {
        if (z && extension.target != null) {
            dispatcher.dispatch(extension as TestEventClientException, releaseHandler, map)
        } else {
            dispatcher.dispatch(extension as TestEventClientException, flushHandler, map)
        }
    }

    private val releaseHandler = { userCircleGroup: Extension ->
        if (userCircleGroup.isEnabled()) {
            Extension.release(userCircleGroup)
        }
    }

    private val flushHandler = { userCircleGroup: Extension ->
        if (userCircleGroup.isEnabled()) {
            Extension.flush(userCircleGroup)
        }
    }

    private val refreshHandler = { userCircleGroup: Extension ->
        if (userCircleGroup.isEnabled()) {
            Extension.refresh(userCircleGroup)
        }
    }

    /**
     * Behaves like refreshHandler but is a separate instance, so dispatchSecond passes a different
     * lambda than dispatchFirst does.
     */
    private val refreshAltHandler = { userCircleGroup: Extension ->
        if (userCircleGroup.isEnabled()) {
            Extension.refresh(userCircleGroup)
        }
    }

    private val prepareHandler = { userCircleGroup: Extension ->
        if (userCircleGroup.isEnabled()) {
            Extension.prepare(userCircleGroup)
        }
    }

    private val prepareAltHandler = { userCircleGroup: Extension ->
        if (userCircleGroup.isEnabled()) {
            Extension.prepare(userCircleGroup)
        }
    }

    object NotContainsTypeVariable : (Any?) -> Boolean {
        override fun invoke(p1: Any?): Boolean {
            return !(p1 as TestEventClientException).isEnabled()
        }
    }
}
