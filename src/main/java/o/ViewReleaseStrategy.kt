/*
 * Chooses how a view gets released; the default, ReleaseOnDetach, installs two listeners on the
 * view and returns an UninstallAction that removes them.
 */
package o

interface ViewReleaseStrategy {
    object ReleaseOnDetach : ViewReleaseStrategy {
        override fun install(view: TestStorageException): forStringMap<validate> {
            val detachListener =
                DetachReleaseListener(view)
            // Attach-state listener, so the release runs each time the view leaves its window.
            view.addOnAttachStateChangeListener(detachListener)
            val releaseListener =
                ReleaseListener(view)
            PicoNetworkBaseUserInfoJsonAdapter.getComponentType(
                view,
                releaseListener
            )
            // Keeps both instances so the returned action can remove exactly these.
            return UninstallAction(
                view,
                detachListener,
                releaseListener
            )
        }
    }

    fun install(view: TestStorageException): forStringMap<validate>

    object Defaults {
        fun getDefault(): ViewReleaseStrategy {
            return ReleaseOnDetach
        }
    }

    companion object {
        val defaults = Defaults
    }
}
