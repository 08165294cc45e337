package common

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.MediaStore
import com.calmezo.firstlight.features.Storage
import o.AppFolder
import o.CameraDirectoryProvider
import java.io.File

/** The device's storage volumes, by their MediaStore names, and where the pictures go on the chosen one. */
object StorageUtils {
    /** The volumes that can hold pictures: the primary one, and the cards that the device has mounted. */
    fun storageLocations(context: Context): ArrayList<String> =
        if (isSupported()) ArrayList(MediaStore.getExternalVolumeNames(context)) else arrayListOf(MediaStore.VOLUME_EXTERNAL_PRIMARY)

    /** Whether the device names its volumes (Android 10 on). */
    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** The pictures go to [storage] from now on. */
    fun updateStorage(storage: String) {
        Storage.storageLocation = storage
    }

    /**
     * The folder of the pictures: DCIM/<app folder> on the chosen volume ([CameraDirectoryProvider]'s on
     * the primary one, or where the chosen one is no longer mounted).
     */
    fun pictureDirectory(context: Context): File {
        val location = Storage.storageLocation
        if (location != MediaStore.VOLUME_EXTERNAL_PRIMARY && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val volume = runCatching { context.getSystemService(StorageManager::class.java).getStorageVolume(MediaStore.Files.getContentUri(location)) }.getOrNull()
            volume?.directory?.let { return File(File(it, Environment.DIRECTORY_DCIM), AppFolder.type) }
        }
        return CameraDirectoryProvider.L_() as File
    }
}
