package app

import androidx.lifecycle.LiveData
import com.calmezo.firstlight.FirstlightApp
import common.ContextProvider

/** The pictures database of the app (AppDependencies holds it). */
object PictureRepository {
    private fun database(): PictureDatabase = (ContextProvider.getContext() as FirstlightApp).dependencies.pictures

    /** The pictures, in the order they were taken (the picture viewer of app/BooleanLambda.kt, which stays out, observes them). */
    fun pictures(): LiveData<List<Picture>> = database().pictures().pictures()

    /** Adds [picture], off the main thread; returns its id. */
    fun add(picture: Picture): Long = database().pictures().insert(picture)
}
