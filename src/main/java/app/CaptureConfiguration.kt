package app

import android.location.Location
import com.calmezo.firstlight.features.ImageCapture

/**
 * How CameraManager.takePicture stores a picture: tagged with the location that [location] gives when
 * it is stored; [listener] hears what became of it.
 */
class CaptureConfiguration(val location: () -> Location?, val listener: (ImageCapture.CaptureEvent) -> Unit) : IntervalCapture.Config
