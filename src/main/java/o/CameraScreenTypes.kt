package o

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects

/*
 * Types of the camera screen's state that its pieces (the o/ControllerHost*.kt files, moved into
 * CameraPreviewFragment) hold or observe, with only what they call.
 */

/** An observer of one of the screen's sources, written as a lambda: it takes each value as [onValue]. */
fun interface ValueObserver<T> : Observer<T> {
    fun onValue(value: T)

    override fun onChanged(value: T) = onValue(value)
}

/** An observer of one of the screen's sources. */
typealias StateObserver<T> = Observer<T>

typealias StateHolder<T> = Observer<T>

/** What chooses one of the looks' groups. */
interface EffectSelector {
    fun select(index: Int, notify: Boolean)
}

/** A look on the looks' strip and its label. */
class EffectItem(val effect: ImageEffects.Effect?, val view: android.view.View)

/** The looks by their ids; an unknown id is none. */
object EffectRegistry {
    fun fromId(id: String): ImageEffects.Effect = ImageEffects.Effect.values().firstOrNull { it.id == id } ?: ImageEffects.Effect.none()
}

/** What scrolls along with the looks' strip. */
interface InterscrollerAd

/** The settings of a look under the name that the screen gives them. */
typealias EffectSetting = ImageEffects.EffectSetting

/** A setting of a look named by its id, as the sample's list gives them. */
object EffectSettingParser {
    fun parse(name: String): EffectSetting = EffectSetting(name)
}

/** What the looks' controls show: their placeholder, the looks' groups or a look's options. */
object ControllerState {
    enum class Panel { PLACEHOLDER, TYPES, OPTIONS }
}

/** A slot of the presets' row, which shows the setting bound to it. */
interface EffectSlot {
    fun bind(setting: EffectSetting)

    fun refresh()
}

/** A load that the screen holds on to. */
interface PinnedLoad

/** The capture modes that the screen offers. */
interface SessionItemProvider {
    fun getItems(): List<ImageCapture.CaptureMode>
}

/** Whether the title's blurred copy can show: the platform's blur mask filter draws from Android P on. */
object BlurSupport {
    fun isAvailable(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P
}

/** Whether the looks' title shows in full. */
class TitleState {
    private var active = false

    fun isActive(): Boolean = active

    fun expand() {
        active = true
    }

    fun collapse() {
        active = false
    }
}

/** The camera's state as the screen's controls follow it. */
object CameraStatus {
    enum class State { CLOSED, OPEN }
}

/** What the screen's controls tell of a change. */
interface HostListener

/** A load that the screen waits for. */
interface HostItem

/** The function that o.DelegatingHandler hands each value to, through the host's `dispatchToHandler`. */
interface Receiver : (Any?) -> Unit

/** An aspect ratio that the screen offers. */
interface RatioOption

/** The session that the screen's looks' strip runs. */
interface HostSession

/** A link that the screen opens. */
interface ControllerHandle

interface ClickUrlHolder

/** Brings the screen's views up to date. */
interface ViewUpdater {
    fun refresh()
}

/** A camera of the device as the camera list names it (CameraPreviewFragment.CameraHolder). */
interface CameraType

/** A layout that the screen shows over the preview. */
interface LayoutType

/** A control that follows the capture's toggle. */
interface ControllerListener

interface ToggleControllerListener : ControllerListener {
    fun setToggled(toggled: Boolean)
}

interface SwitchControllerListener : ControllerListener {
    fun setSwitched(switched: Boolean)
}

/** The looks' controls: their tabs. */
object EffectControls {
    enum class Control { NONE, FILTER, VIGNETTE, GRAIN }
}

/** What draws the looks' thumbnails. */
interface PreviewRenderer {
    fun removePreview(item: PreviewItem)

    fun refresh()
}

/** A layout of the thumbnails for an aspect ratio. */
interface PreviewLayoutInfo

/** The look that a thumbnail shows, by its id. */
interface ItemSource {
    val effectId: String
}

/** Where a thumbnail shows over the preview, and how much: its place follows the screen's animation. */
class PipConfig {
    val position = PointF()
    var alpha: Float? = null
        private set

    fun update(progress: Float) {
        alpha = progress
    }
}

/** The picture that the looks' thumbnails show: a plain grey square until a sample is taken. */
object PreviewBitmapProvider {
    fun sampleBitmap(): Bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
}

/** A look's thumbnail: the sample picture at [size], which a tap ([tag]) chooses. */
class PreviewItem(context: Context, val effectId: String, size: Size, val source: ItemSource?, bitmap: Bitmap, tag: View.OnClickListener) {
    val view = ImageView(context).apply {
        setImageBitmap(Bitmap.createScaledBitmap(bitmap, size.width, size.height, true))
        setOnClickListener(tag)
        visibility = View.GONE
    }
    private val pip = PipConfig()

    fun setIntensity(intensity: Float) {
        view.alpha = intensity
    }

    fun start() {
        view.visibility = View.VISIBLE
    }

    fun release() {
        view.visibility = View.GONE
    }

    fun pipConfig(): PipConfig? = pip
}

/* The preview's moves as the device turns: animators of a view's translation and rotation, started or not. */
fun View.translationYAnimator(to: Int, start: Boolean): ValueAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, to.toFloat()).also { if (start) it.start() }

fun View.translationXAnimator(to: Int, start: Boolean): ValueAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, to.toFloat()).also { if (start) it.start() }

fun View.rotationAnimator(degrees: Float, start: Boolean): ValueAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, degrees).also { if (start) it.start() }
