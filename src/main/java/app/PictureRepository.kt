package app

import androidx.lifecycle.LiveData
import com.calmezo.firstlight.FirstlightApp
import common.ContextProvider
import java.io.File

/** The pictures database of the app (AppDependencies holds it). */
object PictureRepository {
    private fun database(): PictureDatabase = (ContextProvider.getContext() as FirstlightApp).dependencies.pictures

    /** The pictures, in the order they were taken (the pictures' list and viewer observe them). */
    fun pictures(): LiveData<List<Picture>> = database().pictures().pictures()

    /** Adds [picture], off the main thread; returns its id. */
    fun add(picture: Picture): Long = database().pictures().insert(picture)

    /** The file of [picture]'s processed image (a RAW picture's DNG is beside it). */
    fun file(picture: Picture): File = File("${picture.path}.${picture.format.substringBefore(',')}")
}
