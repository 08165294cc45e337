/*
 * Turns a nullable flag into a subscription: only an exact true ties the fragment's view lifecycle
 * to the repository's picture list, passing each emitted list to a PictureListLambda.
 */
package app

import androidx.lifecycle.Observer
import kotlin.jvm.internal.Lambda

/**
 * Starts observing the picture list once the flag it receives is true.
 */
internal class BooleanLambda(
    private val configuration: PictureViewerFragment,
) : Lambda<Unit>(1), (Boolean?) -> Unit {

    override fun invoke(it: Boolean?) {
        onEligibilityChanged(it)
    }

    private fun onEligibilityChanged(eligible: Boolean?) {
        // Comparing with true sends null down the false branch.
        when (eligible == true) {
            true -> {
                PictureRepository.pictures().observe(
                    configuration.getViewLifecycleOwner(),
                    Observer(PictureListLambda(configuration))
                )
            }
            false -> Unit
        }
    }
}
