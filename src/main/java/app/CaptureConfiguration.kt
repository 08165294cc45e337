package app

import android.location.Location
import com.calmezo.firstlight.features.ImageCapture
import o.FilmLook

/**
 * How CameraManager.takePicture stores a picture: tagged with the location that [location] gives when
 * it is stored, developed with [look]; [listener] hears what became of it.
 */
class CaptureConfiguration(val location: () -> Location?, val listener: (ImageCapture.CaptureEvent) -> Unit, val look: FilmLook) : IntervalCapture.Config
