package app

import kotlin.jvm.internal.Lambda

/**
 * Passes each new picture list on to the fragment, handling an empty list first.
 */
internal class PictureListLambda(
    private val configuration: PictureViewerFragment,
) : Lambda<Unit>(1), (List<Picture>) -> Unit {

    override fun invoke(list: List<Picture>) {
        onPictureList(list)
    }

    private fun onPictureList(list: List<Picture>) {
        // An empty list triggers the empty-state handling but is still stored and shown below.
        when {
            list.isEmpty() -> {
                configuration.handleEmptyPictureList()
            }
        }
        configuration.updatePictureList(list)
        PictureViewerFragment.refreshPictures(configuration)
    }
}
