package o

import android.view.View
import android.widget.TextView
import com.calmezo.firstlight.features.ImageEffects

/** A look's name in the looks' strip. */
typealias EffectLabelView = TextView

object EffectScrollerListeners {
    object Layout {
        /** Each layout of the looks' strip puts the look in force under the strip's centre, without choosing it again. */
        class Listener(
            private val scroller: FadingScrollView,
            private val references: Array<ImageEffects.Effect>,
            private val host: CameraPreviewFragment
        ) : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                scroller.selectItem(references.indexOf(ImageEffects.currentEffect()), notifySelection = false)
            }
        }
    }
}
