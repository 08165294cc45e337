package app

import androidx.lifecycle.LiveData
import com.calmezo.firstlight.FirstlightApp
import common.ContextProvider
import java.io.File
import o.AppEventListener
import o.Tag

/** The pictures database of the app (AppDependencies holds it). */
object PictureRepository {
    private fun database(): PictureDatabase = (ContextProvider.getContext() as FirstlightApp).dependencies.pictures

    /** The pictures, in the order they were taken (the pictures' list and viewer observe them). */
    fun pictures(): LiveData<List<Picture>> = database().pictures().pictures()

    /** Adds [picture], off the main thread; returns its id. */
    fun add(picture: Picture): Long = database().pictures().insert(picture)

    /** The file of [picture]'s processed image (a RAW picture's DNG is beside it). */
    fun file(picture: Picture): File = File("${picture.path}.${picture.format.substringBefore(',')}")

    /** The names of [picture]'s tags; off the main thread, as the calls below. */
    fun tags(picture: Picture): List<String> = database().tagPictures().getTagsForPicture(picture.id).mapNotNull { it.name }

    /** Tags [picture] with [name]; the tag of that name is made the first time. */
    fun addTag(picture: Picture, name: String) {
        val tags = database().tags()
        val tag = tags.findByName(name) ?: tags.insert(Tag(0, name)).let { tags.findByName(name)!! }
        if (name !in tags(picture)) {
            database().tagPictures().insert(AppEventListener(tag.id, picture.id))
        }
    }

    /** Takes the tag [name] off [picture]. */
    fun removeTag(picture: Picture, name: String) {
        val tag = database().tags().findByName(name) ?: return
        database().tagPictures().delete(AppEventListener(tag.id, picture.id))
    }
}
