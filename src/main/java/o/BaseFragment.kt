package o

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.util.Size
import android.view.View
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.calmezo.firstlight.MainActivity

/** The base of the app's screens: their host, the screen's size and the view animations they play. */
open class BaseFragment : Fragment() {

    fun mainActivity(): MainActivity = requireActivity() as MainActivity

    /** The size of the screen, in pixels. */
    fun screenSize(): Size = resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

    /** Moves [view] vertically from [from] to [to] pixels. */
    fun animateTranslationY(view: View, from: Int, to: Int, interpolator: TimeInterpolator, duration: Long, start: Boolean): ValueAnimator =
        ValueAnimator.ofInt(from, to).play(duration, start, interpolator) { view.translationY = (it as Int).toFloat() }

    fun animateAlpha(view: View, from: Float, to: Float, duration: Long, start: Boolean): ValueAnimator =
        ValueAnimator.ofFloat(from, to).play(duration, start) { view.alpha = it as Float }

    /** Takes the alpha of [view] through [values] over two seconds; the caller starts it. */
    fun animateAlphaValues(view: View, vararg values: Float): ValueAnimator =
        ValueAnimator.ofFloat(*values).play(2000L, false) { view.alpha = it as Float }

    /** Scales [view] on both axes from [from] to [to]. */
    fun animateScale(view: View, from: Float, to: Float = 1f, duration: Long, autoStart: Boolean): ValueAnimator =
        ValueAnimator.ofFloat(from, to).play(duration, autoStart) {
            view.scaleX = it as Float
            view.scaleY = it
        }

    private fun ValueAnimator.play(duration: Long, start: Boolean, interpolator: TimeInterpolator? = null, update: (Any) -> Unit): ValueAnimator {
        this.duration = duration
        interpolator?.let { this.interpolator = it }
        addUpdateListener { update(it.animatedValue) }
        if (start) start()
        return this
    }

    /** The parts of the app that an alert's answer goes back to, by request code. */
    enum class Section {
        PERMISSIONS;

        fun toItem(): Int = ordinal
    }
}

typealias SmoothInterpolator = FastOutSlowInInterpolator

typealias SimpleAnimatorListener = AnimatorEndListener
