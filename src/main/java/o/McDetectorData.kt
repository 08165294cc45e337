package o

import android.content.Context
import android.graphics.Typeface
import android.os.Build

object McDetectorData {
    /** The typeface of the app's texts: the app ships no font of its own, so its screens keep their layouts' one. */
    @JvmStatic
    fun getName(context: Context): Typeface? = null

    /** From Android 13 on, photos are reached with READ_MEDIA_IMAGES; before it, with WRITE_EXTERNAL_STORAGE. */
    @JvmStatic
    fun usesMediaImages(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
