package o

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.util.Util as EqualityUtils

/**
 * Holder of this app's view animation constructors and listener bodies. An instance also
 * serves as a key made of up to three classes.
 */
class TintAnimators {

    @JvmField
    var first: Class<*>? = null

    @JvmField
    var second: Class<*>? = null

    @JvmField
    var third: Class<*>? = null

    constructor()

    constructor(first: Class<*>?, second: Class<*>?, third: Class<*>?) {
        this.first = first
        this.second = second
        this.third = third
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing runtime classes means an instance of a subclass never equals a plain
        // TintAnimators, even with the same three classes.
        if (other != null && javaClass == other.javaClass) {
            val that = other as TintAnimators
            // first and second are required to be set
            if (first!! != that.first) {
                return false
            }
            if (second!! != that.second) {
                return false
            }
            if (!EqualityUtils.bothNullOrEqual(third, that.third)) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Throws if first or second is null, so such keys can't go in hash-based collections.
        val firstHash = first!!.hashCode()
        val secondHash = second!!.hashCode()
        val third = this.third
        // A null third adds 0, so the hash is just (first * 31 + second) * 31.
        return (firstHash * 31 + secondHash) * 31 + (third?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}'
    }

    companion object {

        /**
         * Updates the view's size and rotation for the current animation progress.
         */
        @JvmStatic
        private fun updateSizeAndRotation(view: View, startHeight: Int, heightDelta: Int, startWidth: Int,
            widthDelta: Int, startRotation: Float, endRotation: Float, animator: ValueAnimator) {
            val progress = animator.animatedValue as Float
            val layoutParams = view.layoutParams
            val startHeightF = startHeight.toFloat()
            val heightDeltaF = heightDelta.toFloat()
            // For example, a start of 100 with a delta of 50 at progress 0.5 gives 125; toInt()
            // drops any fraction.
            layoutParams.height = (startHeightF + heightDeltaF * progress).toInt()
            val layoutParams1 = view.layoutParams
            val startWidthF = startWidth.toFloat()
            val widthDeltaF = widthDelta.toFloat()
            layoutParams1.width = (startWidthF + widthDeltaF * progress).toInt()
            view.rotation = startRotation + (endRotation - startRotation) * progress
            // Changes made to layoutParams show only after a new layout pass.
            view.requestLayout()
        }

        /**
         * Creates an animator that fades the image tint from one color to another.
         */
        @JvmStatic
        fun createTintAnimator(view: ImageView, fromColor: Int, toColor: Int,
                               interpolator: TimeInterpolator): ValueAnimator {
            // With no target object, this only produces progress values from 0 to 1 for the
            // listener.
            val animator: ValueAnimator = ObjectAnimator.ofFloat(0f, 1f)
            animator.addUpdateListener { updateTint(view, fromColor, toColor, it) }
            animator.duration = 400L
            animator.interpolator = interpolator
            return animator
        }

        @JvmStatic
        private fun updateTint(view: ImageView, fromColor: Int, toColor: Int, animator: ValueAnimator) {
            val progress = animator.animatedValue as Float
            val color = blendColors(fromColor, progress, toColor)
            view.imageTintList = ColorStateList.valueOf(color)
        }

        /**
         * Linearly blends each ARGB channel of the two colors by the given progress.
         */
        @JvmStatic
        private fun blendColors(fromColor: Int, progress: Float, toColor: Int): Int {
            // For example, at progress 0.25, alpha from 0 to 255 gives 63.75, which toInt() makes
            // 63.
            val a = (1 - progress) * Color.alpha(fromColor) + progress * Color.alpha(toColor)
            val r = (1 - progress) * Color.red(fromColor) + progress * Color.red(toColor)
            val g = (1 - progress) * Color.green(fromColor) + progress * Color.green(toColor)
            val b = (1 - progress) * Color.blue(fromColor) + progress * Color.blue(toColor)
            return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
        }
    }
}
