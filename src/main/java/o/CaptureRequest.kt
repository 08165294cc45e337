/*
 * Holds the settings for one photo capture (format, quality, exposure, location, orientation and
 * image effects) as an immutable value. The public constructor fills in a generated timestamped
 * file name. The init block rejects any request that has an active effect but does not ask for a
 * bitmap back. Companion state is shared by every instance and supplies the file names and
 * sequential ids.
 */
package o

import android.location.Location
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only this private constructor accepts fileName, so callers use the secondary constructor, which
 * generates it.
 */
data class CaptureRequest private constructor(val captureFormat: Int?,
                                              val outputFormat: ImageCapture.OutputFormat,
                                              val imageQuality: Int,
                                              val exposureConfig: ExposureConfig?,
                                              val fakeFlash: Boolean?,
                                              val location: Location?,
                                              val orientation: Int,
                                              val captureProperties: CaptureProperties,
                                              val returnBitmap: Boolean,
                                              val anamorphic: Boolean,
                                              val rotate: Int,
                                              val grain: ImageEffects.Grain,
                                              val vignette: ImageEffects.Vignette,
                                              val filmLook: FilmLook,
                                              val aspectRatio: ImageCapture.AspectRatio,
                                              val isBurst: Boolean,
                                              val fileName: String) {
    /**
     * Delegates with nextName(), so the name reflects the wall clock at the moment the request is
     * built.
     */
    constructor(captureFormat: Int?,
                outputFormat: ImageCapture.OutputFormat,
                imageQuality: Int,
                exposureConfig: ExposureConfig?,
                fakeFlash: Boolean?,
                location: Location?,
                orientation: Int,
                captureProperties: CaptureProperties,
                returnBitmap: Boolean,
                anamorphic: Boolean,
                rotate: Int,
                grain: ImageEffects.Grain,
                vignette: ImageEffects.Vignette,
                filmLook: FilmLook,
                aspectRatio: ImageCapture.AspectRatio,
                isBurst: Boolean) : this(captureFormat, outputFormat, imageQuality, exposureConfig,
            fakeFlash, location, orientation, captureProperties, returnBitmap, anamorphic, rotate,
            grain, vignette, filmLook, aspectRatio, isBurst, nextName())

    /**
     * Declared in the body, so index, timestamp and id are left out of the data class equals,
     * hashCode, toString and copy.
     */
    var index: Int = 0

    val timestamp: Long = System.currentTimeMillis()

    // Sequential number of this request among all requests created so far
    val id: Int = ++nextId

    /**
     * A burst with vignette on and returnBitmap false passes, while the same settings without
     * burst throw IllegalArgumentException.
     */
    init {
        require(!(this.hasEffects() && !this.returnBitmap)) { "returnBitmap has to be set to true if any effect is active." }
    }

    // Vignette and grain are ignored for burst captures
    private fun hasEffects(): Boolean {
        // Only a positive rotate counts as an effect, so 0 or a negative value does not require
        // returnBitmap.
        return this.aspectRatio != ImageCapture.AspectRatio.AR_4_3 || this.filmLook != FilmLook.none() ||
                this.anamorphic || this.rotate > 0 ||
                (!this.isBurst && (this.vignette != ImageEffects.Vignette.OFF || this.grain != ImageEffects.Grain.OFF))
    }

    companion object {
        /**
         * Epoch second of the last generated name, compared on the next call to decide on a
         * suffix.
         */
        private var lastSecond: Long = 0
        private var counter: Int = 0
        private var nextId: Int = 0

        // Names taken within the same second get a running suffix
        private fun nextName(): String {
            // Locks the companion so counter and lastSecond are read and updated together.
            synchronized(this) {
                val date = Date()
                var name = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(date)
                val seconds = date.time / 1000
                // Three names within one second give IMG_..._HHmmss, then _1, then _2, and a call
                // in a later second drops the suffix.
                if (seconds == lastSecond) {
                    counter++
                    name = "${name}_$counter"
                } else {
                    counter = 0
                }
                lastSecond = seconds
                return name
            }
        }
    }
}
