/*
 * Maps a theme and a resource id to weakly referenced cache entries, each pairing a vector object
 * with configuration flags. Key and ImageVectorEntry define equality and hashing on their fields,
 * so lookups match by content rather than by identity.
 */
package app

import android.content.res.Resources
import java.lang.ref.WeakReference
import java.util.HashMap
import o.onFragmentDetached

class ImageVectorCache {
    class ImageVectorEntry(
        val imageVector: onFragmentDetached,
        val configFlags: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageVectorEntry) return false

            if (imageVector != other.imageVector) return false
            return configFlags == other.configFlags
        }

        override fun hashCode(): Int {
            var result = imageVector.hashCode()
            result = 31 * result + configFlags
            return result
        }

        override fun toString(): String =
            "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
    }

    /**
     * Two keys are equal when their themes are equal and their ids match, using whatever equality
     * Resources.Theme itself provides.
     */
    class Key(private val theme: Resources.Theme, private val id: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false

            if (theme != other.theme) return false
            return id == other.id
        }

        override fun hashCode(): Int {
            var result = theme.hashCode()
            result = 31 * result + id
            return result
        }

        override fun toString(): String = "Key(theme=$theme, id=$id)"
    }

    /**
     * Values are weak references, so the collector can clear an entry while its key stays in the
     * map, and callers must handle get() returning null.
     */
    val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()
}
