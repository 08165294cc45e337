package o

import android.os.Environment
import java.io.File
import kotlin.jvm.internal.Lambda

// Supplies the app's folder inside the public DCIM directory.
internal object CameraDirectoryProvider : Lambda<Any?>(0), forStringMap {

    /**
     * The getter builds a new File on every access, rereading AppFolder.type each time.
     */
    private val externalCameraDir get() = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
        "/${AppFolder.type}"
    )

    override fun L_(): Any = externalCameraDir
}
