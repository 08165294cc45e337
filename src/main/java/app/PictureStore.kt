package app

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.DngCreator
import android.location.Location
import android.media.Image
import android.media.MediaScannerConnection
import android.os.StatFs
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import com.calmezo.firstlight.features.ImageCapture
import common.ContextProvider
import common.StorageUtils
import o.Coupon
import o.FilmLook
import o.LatLng2
import shared.CapturedFrames
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

/**
 * Stores the images of one capture as one picture: each image as its file in the pictures' folder
 * (StorageUtils: DCIM/<app folder> on the chosen volume), named after the picture with its format's
 * extension, a JPEG developed with the look in force (o.FilmLook) keeping the camera's EXIF, tagged with the location where
 * there is one (EXIF GPS of a JPEG, the DNG's own), handed to the media scanner and added to the
 * pictures database. A folder without room for the images gets none of them; the images are closed
 * either way.
 */
object PictureStore {
    /** What the camera's EXIF says of a picture, which a developed picture keeps. */
    private val CAMERA_TAGS = listOf(
        ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_DATETIME_DIGITIZED,
        ExifInterface.TAG_OFFSET_TIME_ORIGINAL, ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, ExifInterface.TAG_MAKE,
        ExifInterface.TAG_MODEL, ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER,
        ExifInterface.TAG_PHOTOGRAPHIC_SENSITIVITY, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_EXPOSURE_BIAS_VALUE,
        ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE
    )

    fun store(name: String, frames: List<CapturedFrames.ImageResult>, characteristics: CameraCharacteristics, location: Location?, look: FilmLook = FilmLook.none()): ImageCapture.CaptureEvent {
        val context = ContextProvider.getContext()
        val written = ArrayList<File>()
        try {
            val folder = StorageUtils.pictureDirectory(context)
            if (!folder.isDirectory && !folder.mkdirs()) throw IOException("The folder $folder can't be made")
            val needed = frames.sumOf { length(it.image) }
            if (StatFs(folder.path).availableBytes < needed) throw IOException("No space left for $name: $needed bytes")
            // The processed image first, then the sensor's data
            val images = frames.sortedBy { it.image.format == ImageFormat.RAW_SENSOR }
            for (frame in images) {
                val file = File(folder, "$name.${extension(frame.image.format)}")
                written += file
                write(file, frame, characteristics, location, look)
            }
            MediaScannerConnection.scanFile(context, written.map { it.path }.toTypedArray(), written.map { mimeType(it.extension) }.toTypedArray(), null)
            val first = images.first()
            val picture = Picture(
                File(folder, name).path,
                images.joinToString(",") { extension(it.image.format) },
                Date(),
                Size(first.image.width, first.image.height),
                location?.let { Coupon(it.provider, LatLng2(it.latitude, it.longitude)) },
                false,
                first.result.get(CaptureResult.FLASH_STATE) == CaptureResult.FLASH_STATE_FIRED
            )
            picture.id = PictureRepository.add(picture).toInt()
            return ImageCapture.CaptureEvent(name, listOf(picture), null)
        } catch (e: Exception) {
            written.forEach { it.delete() }
            return ImageCapture.CaptureEvent(name, emptyList(), e.message ?: e.toString())
        } finally {
            frames.forEach { it.image.close() }
        }
    }

    private fun write(file: File, frame: CapturedFrames.ImageResult, characteristics: CameraCharacteristics, location: Location?, look: FilmLook): File {
        var camera: ExifInterface? = null
        FileOutputStream(file).use { out ->
            if (frame.image.format == ImageFormat.RAW_SENSOR) {
                DngCreator(characteristics, frame.result).use { dng ->
                    location?.let { dng.setLocation(it) }
                    dng.writeImage(out, frame.image)
                }
            } else {
                val buffer = frame.image.planes[0].buffer
                val bytes = ByteArray(buffer.remaining())
                buffer.get(bytes)
                val developed = if (frame.image.format == ImageFormat.JPEG) look.develop(bytes, ImageCapture.QUALITY) else bytes
                out.write(developed)
                // A developed picture is encoded again, without the camera's EXIF.
                if (developed !== bytes) camera = ExifInterface(ByteArrayInputStream(bytes))
            }
        }
        if ((location != null || camera != null) && frame.image.format == ImageFormat.JPEG) {
            ExifInterface(file).apply {
                camera?.let { original -> CAMERA_TAGS.forEach { tag -> original.getAttribute(tag)?.let { setAttribute(tag, it) } } }
                location?.let {
                    setGpsInfo(it)
                    // setGpsInfo writes an altitude and a speed of 0 where the fix has none.
                    if (!it.hasAltitude()) setAttribute(ExifInterface.TAG_GPS_ALTITUDE, null)
                    if (!it.hasSpeed()) setAttribute(ExifInterface.TAG_GPS_SPEED, null)
                }
                saveAttributes()
            }
        }
        return file
    }

    /** The bytes that [image] takes in its file: a compressed image's data, two bytes a pixel of the sensor's. */
    private fun length(image: Image): Long =
        if (image.format == ImageFormat.RAW_SENSOR) image.width.toLong() * image.height * 2 else image.planes[0].buffer.remaining().toLong()

    private fun extension(format: Int): String = when (format) {
        ImageFormat.RAW_SENSOR -> "dng"
        ImageFormat.HEIC -> "heic"
        else -> "jpg"
    }

    private fun mimeType(extension: String): String = when (extension) {
        "dng" -> "image/x-adobe-dng"
        "heic" -> "image/heic"
        else -> "image/jpeg"
    }
}
