/*
 * Maps a numeric argument given to invoke onto a MediaAspectRatio and stores it through
 * CameraProperties.setMediaAspectRatio, so the object can serve as a one-argument callback.
 */
package o

import com.calmezo.firstlight.features.CameraProperties

internal object AspectRatioSelector : AndroidUtilsLight(1), forString {

    override fun invoke(posX: Any?): Any? {
        // The argument must be a non-null Number or the cast throws; toInt truncates, so 1.7
        // selects QUALITY.
        selectAspectRatio((posX as Number).toInt())
        return validate.createSpecializedTypeReference
    }

    // 0 selects FAST, 1 selects QUALITY, any other value selects OFF
    private fun selectAspectRatio(mode: Int) {
        if (mode == 0) {
            CameraProperties.setMediaAspectRatio(MediaAspectRatio.FAST)
            return
        }
        if (mode == 1) {
            CameraProperties.setMediaAspectRatio(MediaAspectRatio.QUALITY)
            return
        }
        CameraProperties.setMediaAspectRatio(MediaAspectRatio.OFF)
    }
}
