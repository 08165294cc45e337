/*
 * Holds the view and both listeners from one install call so they can be detached later.
 */
package o

// Removes the listeners that ReleaseOnDetach installed on the view.
internal class UninstallAction(private val view: TestStorageException,
                               private val listener: DetachReleaseListener,
                               private val releaseListener: setNavigationContentDescription) : AndroidUtilsLight(0), forStringMap<validate> {
    override fun L_(): validate {
        // Must be the instance install added; View removes attach listeners by equality, which
        // here is identity.
        view.removeOnAttachStateChangeListener(listener)
        PicoNetworkBaseUserInfoJsonAdapter.createSpecializedTypeReference(view, releaseListener)
        return validate.createSpecializedTypeReference
    }
}
