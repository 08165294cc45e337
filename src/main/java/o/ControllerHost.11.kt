package o

import com.calmezo.camera.utils.CameraInfo
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.features.OrientationFeature
import androidx.coordinatorlayout.widget.CoordinatorLayout

class ControllerHost : AdBaseObject() {

    /**
     * Pairs a CameraType with its CameraInfo; neither can change after construction.
     */
    class CameraHolder(private val cameraType: CameraType, private val cameraInfo: CameraInfo) {

        fun getCameraInfo(): CameraInfo {

            return cameraInfo
        }

        fun getCameraType(): CameraType {

            return cameraType
        }
    }

    private var clickUrlHolder: ClickUrlHolder? = null
    private val booleanState: StateHolder<Boolean> = BooleanStateHolder()

    internal class LayoutHolder(type: LayoutType, layout: CoordinatorLayout) {

        private val typeValue = type
        private val layoutValue = layout

        fun getLayout(): CoordinatorLayout {

            return layoutValue
        }

        fun getType(): LayoutType {

            return typeValue
        }
    }

    // Ordinal-to-branch tables used when switching over these enums.
    object EnumMappings {

        /**
         * Each table is sized to its enum's constant count and indexed by ordinal, so a newly
         * added constant stays in bounds but reads 0 until assigned.
         */
        val aspectRatioMap = IntArray(ImageCapture.AspectRatio.values().size)
        val effectMap = IntArray(ImageEffects.FilmType.values().size)
        val orientationMap = IntArray(OrientationFeature.Orientation.values().size)
        val playbackMap = IntArray(EffectControls.Control.values().size)

        /**
         * Values are branch labels starting at 1. Any constant not assigned here keeps the
         * IntArray default of 0, which matches no labelled branch.
         */
        init {

            aspectRatioMap[ImageCapture.AspectRatio.AR_4_3.ordinal] = 1
            aspectRatioMap[ImageCapture.AspectRatio.AR_16_9.ordinal] = 2
            aspectRatioMap[ImageCapture.AspectRatio.AR_3_2.ordinal] = 3
            aspectRatioMap[ImageCapture.AspectRatio.AR_1_1.ordinal] = 4
            aspectRatioMap[ImageCapture.AspectRatio.AR_FULL.ordinal] = 5

            playbackMap[EffectControls.Control.NONE.ordinal] = 1
            playbackMap[EffectControls.Control.FILTER.ordinal] = 2
            playbackMap[EffectControls.Control.VIGNETTE.ordinal] = 3
            playbackMap[EffectControls.Control.GRAIN.ordinal] = 4

            // Only BW and C41 get labels; every other FilmType reads 0.
            effectMap[ImageEffects.FilmType.BW.ordinal] = 1
            effectMap[ImageEffects.FilmType.C41.ordinal] = 2

            orientationMap[OrientationFeature.Orientation.PORTRAIT.ordinal] = 1
            orientationMap[OrientationFeature.Orientation.REVERSE_LANDSCAPE.ordinal] = 2
            orientationMap[OrientationFeature.Orientation.REVERSE_PORTRAIT.ordinal] = 3
            orientationMap[OrientationFeature.Orientation.LANDSCAPE.ordinal] = 4
        }
    }
}
